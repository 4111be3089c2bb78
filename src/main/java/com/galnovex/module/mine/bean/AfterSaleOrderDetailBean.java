/*
 * Plain data holder for one after-sale request: the order it belongs to, its points, money and
 * item count, and the returned goods in skuDto. It has no logic, and each getter returns the
 * stored value as is.
 */
package com.galnovex.module.mine.bean;

import java.util.List;

/**
 * 售后单：returnStatus 20371001 已提交 ... 20371006 已关闭，returnType 20351001 仅退款 / 20351002 退货退款；
 * 日期为毫秒
 */
public class AfterSaleOrderDetailBean {

    private int id;
    private int orderId;
    private Integer returnStatus;
    private Integer returnType;
    /**
     * createDate and checkDate are Long, so a missing date stays null, and unboxing one into a
     * long without a null check throws NullPointerException.
     */
    private Long createDate;
    private Long checkDate;
    private int points;
    /**
     * money is a double, so format it for display rather than comparing or printing it raw.
     */
    private double money;
    /**
     * totalNum is stored on its own and is not computed here from the num of each SkuBean in
     * skuDto.
     */
    private int totalNum;
    private String returnNo;
    private String reason;
    private String note;
    /**
     * Null until set, so check before iterating; the getter returns this same list, not a copy, so
     * changes made through it show in this object.
     */
    private List<SkuBean> skuDto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Integer getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<SkuBean> getSkuDto() {
        return skuDto;
    }

    public void setSkuDto(List<SkuBean> skuDto) {
        this.skuDto = skuDto;
    }
}
