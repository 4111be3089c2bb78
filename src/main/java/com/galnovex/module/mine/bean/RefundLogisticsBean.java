/*
 * Holds the shipment entered for a return. Carrier name, code and waybill number num are all
 * strings, so a waybill with leading zeros keeps them.
 */
package com.galnovex.module.mine.bean;

/**
 * 退货单已填的物流：快递公司名称、运单号、公司编码
 */
public class RefundLogisticsBean {

    private String comName;
    private String num;
    private String comCode;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }
}
