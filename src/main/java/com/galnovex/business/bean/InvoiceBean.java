/*
 * Collects an electronic invoice request: bill code, business and invoice types, taxpayer type,
 * buyer and tax details, amounts as strings, a tax flag, an invoice URL and a list of goods lines.
 * Bill code, business type, total amount, tax amount and the tax flag can only be written, and
 * invoiceUrl can only be read, so what a caller can fill differs from what it can read back. The
 * nested GoodsVOListBean holds one goods line in the same style.
 */
package com.galnovex.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Des 电子发票申请
 */
public class InvoiceBean implements Serializable {

    private String billCode;
    private int invoiceBiz;
    private int invoiceType;
    private int taxpayerType; // 1 个人，2 单位
    private String buyerName;
    private String taxpayerIdentificationNumber;
    private String taxpayerAddress;
    private String taxpayerPhone;
    private String taxpayerBank;
    private String taxpayerCardNo;
    /**
     * The three amounts are strings, so this class does no rounding or arithmetic and keeps each
     * value exactly as given.
     */
    private String totalAmount;
    private String totalPriceAmount;
    private String totalTaxAmount;
    /**
     * An int flag whose values are not defined here; it can only be set.
     */
    private int hasTax;
    /**
     * Has no setter, so it stays null unless filled reflectively.
     */
    private String invoiceUrl;
    /**
     * Declared as ArrayList, a Serializable type, so the goods lines serialize with the bean.
     * setGoodsVOList stores the given list itself, so later edits made by the caller show here.
     */
    private ArrayList<GoodsVOListBean> goodsVOList;

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setInvoiceBiz(int invoiceBiz) {
        this.invoiceBiz = invoiceBiz;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getTaxpayerType() {
        return taxpayerType;
    }

    public void setTaxpayerType(int taxpayerType) {
        this.taxpayerType = taxpayerType;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getTaxpayerIdentificationNumber() {
        return taxpayerIdentificationNumber;
    }

    public void setTaxpayerIdentificationNumber(String taxpayerIdentificationNumber) {
        this.taxpayerIdentificationNumber = taxpayerIdentificationNumber;
    }

    public String getTaxpayerAddress() {
        return taxpayerAddress;
    }

    public void setTaxpayerAddress(String taxpayerAddress) {
        this.taxpayerAddress = taxpayerAddress;
    }

    public String getTaxpayerPhone() {
        return taxpayerPhone;
    }

    public void setTaxpayerPhone(String taxpayerPhone) {
        this.taxpayerPhone = taxpayerPhone;
    }

    public String getTaxpayerBank() {
        return taxpayerBank;
    }

    public void setTaxpayerBank(String taxpayerBank) {
        this.taxpayerBank = taxpayerBank;
    }

    public String getTaxpayerCardNo() {
        return taxpayerCardNo;
    }

    public void setTaxpayerCardNo(String taxpayerCardNo) {
        this.taxpayerCardNo = taxpayerCardNo;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalPriceAmount() {
        return totalPriceAmount;
    }

    public void setTotalPriceAmount(String totalPriceAmount) {
        this.totalPriceAmount = totalPriceAmount;
    }

    public void setTotalTaxAmount(String totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public void setHasTax(int hasTax) {
        this.hasTax = hasTax;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public ArrayList<GoodsVOListBean> getGoodsVOList() {
        return goodsVOList;
    }

    public void setGoodsVOList(ArrayList<GoodsVOListBean> goodsVOList) {
        this.goodsVOList = goodsVOList;
    }

    /**
     * One goods line: the name can be read and written, while the count and the amount are strings
     * that can only be set.
     */
    public static class GoodsVOListBean implements Serializable {

        private String goodsName;
        private String goodsNum;
        private String totalAmount;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
