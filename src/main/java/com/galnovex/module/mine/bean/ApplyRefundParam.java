/*
 * Carries what an after-sale application sends: the order id, a return type code and two free-text
 * strings, why and note. returnType is a plain int, so if it is never set it is 0, which matches
 * neither listed code.
 */
package com.galnovex.module.mine.bean;

/**
 * 售后申请参数，returnType 20351001 仅退款，20351002 退货退款
 */
public class ApplyRefundParam {

    private int orderId;
    private int returnType;
    private String why;
    private String note;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public String getWhy() {
        return why;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
