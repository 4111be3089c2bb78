/*
 * Serves both as the body sent to book a maintenance or repair visit and as the record read back
 * for the list and detail screens; MaintenanceAppointmentListBean wraps a page of them. Fields the
 * user fills have setters, while fields only the server provides, such as roId, status, the
 * counselor fields and dealerAddress, have only getters. Being Serializable lets a whole
 * appointment go into an Intent or Bundle extra.
 */
package com.galnovex.module.service.bean;

import java.io.Serializable;

/**
 * 保养/维修预约：提交参数与详情共用。
 * mode 20411001 自行到店(bookingTime、bookingTimeLable、item、name、phone)，
 * 20411002 上门取车(pickTime、upName、upPhone、city、area、address、customerLat、customerLng)；
 * 送车信息 returnCity、returnArea、addressto、lat、lng、returnName、returnPhone。
 */
public class MaintenanceAppointmentBean implements Serializable {
    /**
     * 0 为新预约，提交时不传
     */
    private int boId;
    /**
     * roId, like boId, has no setter: both stay 0 in an object built on the client and get values
     * only from a parsed reply.
     */
    private int roId;
    /**
     * type, mode and pickUpType are plain integer codes set by the caller; none of them is checked
     * here.
     */
    private int type;
    private String licenseNo;
    private String vin;
    /**
     * modelName, dealerAddress, distanceName, serviceLine and the counselor fields have no
     * setters, so they are filled only from a reply.
     */
    private String modelName;
    private String dealerCode;
    private String dealerName;
    private String dealerAddress;
    private String distanceName;
    private String serviceLine;
    private String counselorName;
    private String counselorPhone;
    private String remark;
    /**
     * status and backgroudStatus are two separate codes, both read-only here, so keep them apart
     * when showing progress.
     */
    private int status;
    private int backgroudStatus;
    private int mode;
    private int pickUpType;

    /**
     * bookingTime is a long, while bookingTimeLable and bookingTimCombine are strings.
     * bookingTimCombine has no setter, so it comes only from a reply.
     */
    private long bookingTime;
    private String bookingTimeLable;
    private String bookingTimCombine;
    /**
     * Null until setItem is called; ItemBean implements Serializable too, because this
     * non-transient field is serialized along with the outer object.
     */
    private ItemBean item;
    private String name;
    private String phone;

    private long pickTime;
    private String upName;
    private String upPhone;
    private String city;
    private String area;
    private String address;
    /**
     * The coordinates are primitive doubles, so an unset position reads 0.0 rather than null and
     * cannot be told apart from a real point at zero.
     */
    private double customerLat;
    private double customerLng;

    private String returnCity;
    private String returnArea;
    private String addressto;
    /**
     * lat and lng belong to the return address group, while customerLat and customerLng belong to
     * the pick-up group, so do not swap them.
     */
    private double lat;
    private double lng;
    private String returnName;
    private String returnPhone;

    public int getBoId() {
        return boId;
    }

    public int getRoId() {
        return roId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getModelName() {
        return modelName;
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

    public String getDealerAddress() {
        return dealerAddress;
    }

    public String getDistanceName() {
        return distanceName;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public String getCounselorName() {
        return counselorName;
    }

    public String getCounselorPhone() {
        return counselorPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public int getBackgroudStatus() {
        return backgroudStatus;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(int pickUpType) {
        this.pickUpType = pickUpType;
    }

    public long getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(long bookingTime) {
        this.bookingTime = bookingTime;
    }

    public String getBookingTimeLable() {
        return bookingTimeLable;
    }

    public void setBookingTimeLable(String bookingTimeLable) {
        this.bookingTimeLable = bookingTimeLable;
    }

    public String getBookingTimCombine() {
        return bookingTimCombine;
    }

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getPickTime() {
        return pickTime;
    }

    public void setPickTime(long pickTime) {
        this.pickTime = pickTime;
    }

    public String getUpName() {
        return upName;
    }

    public void setUpName(String upName) {
        this.upName = upName;
    }

    public String getUpPhone() {
        return upPhone;
    }

    public void setUpPhone(String upPhone) {
        this.upPhone = upPhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getCustomerLat() {
        return customerLat;
    }

    public void setCustomerLat(double customerLat) {
        this.customerLat = customerLat;
    }

    public double getCustomerLng() {
        return customerLng;
    }

    public void setCustomerLng(double customerLng) {
        this.customerLng = customerLng;
    }

    public String getReturnCity() {
        return returnCity;
    }

    public void setReturnCity(String returnCity) {
        this.returnCity = returnCity;
    }

    public String getReturnArea() {
        return returnArea;
    }

    public void setReturnArea(String returnArea) {
        this.returnArea = returnArea;
    }

    public String getAddressto() {
        return addressto;
    }

    public void setAddressto(String addressto) {
        this.addressto = addressto;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getReturnName() {
        return returnName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public String getReturnPhone() {
        return returnPhone;
    }

    public void setReturnPhone(String returnPhone) {
        this.returnPhone = returnPhone;
    }

    /**
     * 自行到店所选时段
     */
    public static class ItemBean implements Serializable {
        /**
         * The only field; it has a setter but no getter, so it is written here for submission and
         * read only through serialization.
         */
        private int bookingLimitItemId;

        public void setBookingLimitItemId(int bookingLimitItemId) {
            this.bookingLimitItemId = bookingLimitItemId;
        }
    }
}
