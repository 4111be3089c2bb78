/*
 * Holds one order's detail as private fields, each with one plain getter and setter, on top of
 * what the class inherits from CommonBean. The fields form matching start and destination groups
 * (address, area, contact, phone, latitude, longitude), a set of long timestamps, several int
 * status codes and two double prices. No method reads anything but its own field, so nothing is
 * derived and the setters may be called in any order.
 */
package com.galnovex.module.service.bean;

import com.galnovex.common.bean.CommonBean;

/**取送车 订单详情 bean
 */
public class PickupCarDetailBean extends CommonBean {

    /**
     * id is an int and takeDeliveryId is a String. Neither is checked for uniqueness or kept in
     * step with the other.
     */
    private int id;

    private String destPhone;

    private int takeDeliveryType;

    /**
     * accountPrice and couponPrice are independent doubles. Nothing here combines them, so any
     * figure derived from both, such as 120.0 - 20.0 = 100.0, must be computed by the caller.
     */
    private double accountPrice;

    private String startAddr;

    /**
     * idealersId, dealerCode and dealerName are three separate fields. Setting one leaves the
     * others unchanged, so a bean can hold the id of one dealer and the name of another.
     */
    private int idealersId;

    private String msgContent;

    private double couponPrice;

    private String destArea;

    private String startArea;

    private String dealerName;

    private String startPhone;

    private String takeDeliveryId;

    private String startLinkman;

    /**
     * occurtime, startTime, expectTime, orderStartTime and the four driver*Date fields are longs
     * that default to 0. The class imposes no order on them, so driverFinishDate may be set
     * earlier than driverAcceptDate and is stored as given.
     */
    private long occurtime;

    private String model;

    /**
     * Coordinates are doubles with no range check, so a value such as 200.0 is stored as given. An
     * unset pair reads as 0.0, 0.0 rather than as missing.
     */
    private double startAddrlat;

    private String dealerCode;

    private double destAddrlat;

    private long startTime;

    private long expectTime;

    /**
     * verifyCode is a plain String here; no method of this class compares it, expires it or
     * generates it.
     */
    private String verifyCode;

    /**
     * payStatus, orderStatus, driverStatus and invoiceStatus are separate int codes that default
     * to 0. Updating one never changes another, so callers must set each one they rely on.
     */
    private int payStatus;

    private String destLinkman;

    private String vin;

    private long orderStartTime;

    private int invoiceStatus;

    private String plateNumber;

    private double startAddrlng;

    private int driverStatus;

    private String brand;

    private int orderStatus;

    private String city;

    private String series;

    private String destAddr;

    private double destAddrlng;

    private int msgSrcService;

    private long driverFinishDate;

    private String invoiceContent;

    private long driverDriveDate;

    private long driverArriveDate;

    private long driverAcceptDate;

    /**
     * invoiceBizType and invoiceContent are stored apart from invoiceStatus, so invoiceContent can
     * hold text while invoiceStatus still reads 0.
     */
    private int invoiceBizType;

    /**
     * The accessors are declared in a different order from the fields, which has no effect on
     * behaviour; each simply returns or overwrites its one field.
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdealersId() {
        return idealersId;
    }

    public void setIdealersId(int idealersId) {
        this.idealersId = idealersId;
    }

    public int getMsgSrcService() {
        return msgSrcService;
    }

    public void setMsgSrcService(int msgSrcService) {
        this.msgSrcService = msgSrcService;
    }

    public int getTakeDeliveryType() {
        return takeDeliveryType;
    }

    public void setTakeDeliveryType(int takeDeliveryType) {
        this.takeDeliveryType = takeDeliveryType;
    }

    public String getTakeDeliveryId() {
        return takeDeliveryId;
    }

    public void setTakeDeliveryId(String takeDeliveryId) {
        this.takeDeliveryId = takeDeliveryId;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartLinkman() {
        return startLinkman;
    }

    public void setStartLinkman(String startLinkman) {
        this.startLinkman = startLinkman;
    }

    public String getStartPhone() {
        return startPhone;
    }

    public void setStartPhone(String startPhone) {
        this.startPhone = startPhone;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getDestLinkman() {
        return destLinkman;
    }

    public void setDestLinkman(String destLinkman) {
        this.destLinkman = destLinkman;
    }

    public String getDestPhone() {
        return destPhone;
    }

    public void setDestPhone(String destPhone) {
        this.destPhone = destPhone;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(long expectTime) {
        this.expectTime = expectTime;
    }

    public long getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(long orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getDriverAcceptDate() {
        return driverAcceptDate;
    }

    public void setDriverAcceptDate(long driverAcceptDate) {
        this.driverAcceptDate = driverAcceptDate;
    }

    public long getDriverArriveDate() {
        return driverArriveDate;
    }

    public void setDriverArriveDate(long driverArriveDate) {
        this.driverArriveDate = driverArriveDate;
    }

    public long getDriverDriveDate() {
        return driverDriveDate;
    }

    public void setDriverDriveDate(long driverDriveDate) {
        this.driverDriveDate = driverDriveDate;
    }

    public long getDriverFinishDate() {
        return driverFinishDate;
    }

    public void setDriverFinishDate(long driverFinishDate) {
        this.driverFinishDate = driverFinishDate;
    }

    public long getOccurtime() {
        return occurtime;
    }

    public void setOccurtime(long occurtime) {
        this.occurtime = occurtime;
    }

    public double getAccountPrice() {
        return accountPrice;
    }

    public void setAccountPrice(double accountPrice) {
        this.accountPrice = accountPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Latitude and longitude are separate properties, so a start or destination point is only
     * consistent if the caller sets both halves of its pair.
     */
    public double getStartAddrlat() {
        return startAddrlat;
    }

    public void setStartAddrlat(double startAddrlat) {
        this.startAddrlat = startAddrlat;
    }

    public double getStartAddrlng() {
        return startAddrlng;
    }

    public void setStartAddrlng(double startAddrlng) {
        this.startAddrlng = startAddrlng;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public double getDestAddrlng() {
        return destAddrlng;
    }

    public void setDestAddrlng(double destAddrlng) {
        this.destAddrlng = destAddrlng;
    }

    public double getDestAddrlat() {
        return destAddrlat;
    }

    public void setDestAddrlat(double destAddrlat) {
        this.destAddrlat = destAddrlat;
    }

    public String getDestArea() {
        return destArea;
    }

    public void setDestArea(String destArea) {
        this.destArea = destArea;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public int getInvoiceBizType() {
        return invoiceBizType;
    }

    /**
     * As with every setter in this class, no history is kept, and a second call replaces the first
     * value outright.
     */
    public void setInvoiceBizType(int invoiceBizType) {
        this.invoiceBizType = invoiceBizType;
    }

}
