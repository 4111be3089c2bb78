/*
 * Serializable payment result holding an int resultCode, a message and a tradeId, each with a
 * setter. It can therefore be built by a caller and passed on as an Intent or Bundle extra.
 */
package com.galnovex.pay.bean;

import java.io.Serializable;

/**
 * 支付结果：resultCode 10451004 成功，10451001 取消，10451005 失败
 */
public class PayResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when never set, which matches none of the three codes listed above.
     */
    private int resultCode;
    private String message;
    private String tradeId;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
