/*
 * A mutable bean of eighteen String fields. Each field has a getter and a setter with no checks,
 * so any field may be null or hold any text. Every unset field stays null and becomes a null value
 * in the map bean2Map builds. The bean is Serializable, so it can travel between screens as an
 * Intent or Bundle extra.
 */
package com.galnovex.pay.bean;

import java.io.Serializable;

/**
 * 支付参数：业务方填写单据信息，结算页补充订单号(payCode)和签名返回的公参后提交支付网关。
 * Its fields are sent as they are (PayCommonUtils.bean2Map), so the field names are the request keys.
 */
public class PayParam implements Serializable {

    /**
     * Because bean2Map copies every declared field, this field also becomes a map entry with the
     * value 1. Keeping it fixed lets serialized instances stay readable when the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All the fields below start as null, and the setters store their argument as given, without
     * trimming or validation.
     */
    private String dealerType;
    private String dealerCode;
    private String billType;
    private String billCode;
    /**
     * Held as text; nothing here checks its number format or range.
     */
    private String amount;
    private String payDevice;
    private String goodsName;
    private String goodsId;
    private String goodsNum;
    /**
     * Stays null until set, and the map then carries a null value for this key.
     */
    private String payCode;
    private String channel;
    private String curType;
    private String groupCode;
    private String msgSrc;
    private String occurtime;
    private String orderLanguage;
    private String paySeq;
    /**
     * An ordinary field like the others, so it is copied into the map together with the values it
     * sits beside.
     */
    private String sign;

    public String getDealerType() {
        return dealerType;
    }

    public void setDealerType(String dealerType) {
        this.dealerType = dealerType;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayDevice() {
        return payDevice;
    }

    public void setPayDevice(String payDevice) {
        this.payDevice = payDevice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCurType() {
        return curType;
    }

    public void setCurType(String curType) {
        this.curType = curType;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getMsgSrc() {
        return msgSrc;
    }

    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

    public String getOccurtime() {
        return occurtime;
    }

    public void setOccurtime(String occurtime) {
        this.occurtime = occurtime;
    }

    public String getOrderLanguage() {
        return orderLanguage;
    }

    public void setOrderLanguage(String orderLanguage) {
        this.orderLanguage = orderLanguage;
    }

    public String getPaySeq() {
        return paySeq;
    }

    public void setPaySeq(String paySeq) {
        this.paySeq = paySeq;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
