/*
 * Groups four strings and one int id into a single parameter object, each behind a plain getter
 * and setter; the strings start null and orderReturnId starts at 0.
 */
package com.galnovex.module.mine.bean;

public class RefundLogisticsParam {

    private String goodsExplain;
    private String logisticsCode;
    private String logisticsComCode;
    private String logisticsCompany;
    /**
     * Primitive int with no null state, so 0 means either never set or set to 0.
     */
    private int orderReturnId;

    public String getGoodsExplain() {
        return goodsExplain;
    }

    public void setGoodsExplain(String goodsExplain) {
        this.goodsExplain = goodsExplain;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getLogisticsComCode() {
        return logisticsComCode;
    }

    public void setLogisticsComCode(String logisticsComCode) {
        this.logisticsComCode = logisticsComCode;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public int getOrderReturnId() {
        return orderReturnId;
    }

    /**
     * Takes a primitive int, so passing a null Integer here throws NullPointerException at the
     * call site during unboxing.
     */
    public void setOrderReturnId(int orderReturnId) {
        this.orderReturnId = orderReturnId;
    }
}
