/*
 * Holds a list of car records. Each record is a CarInfo carrying int flags (isOwner, isBind,
 * isGrant, isChoosed) plus model, licence, engine, VIN, invoice and year data. The outer class
 * only wraps the list. A CarInfo is built through its all-field constructor and then read or
 * changed one field at a time through getters and setters. Several fields are typed Object, so
 * their contents have no fixed type at compile time.
 */
package com.galnovex.module.telematics.response;

import java.util.List;

public class CarInfoResponse  {

    /**
     * Null until setData is called. getData returns the stored reference itself, so changes made
     * to the returned list show up here.
     */
    private List<CarInfo> data;

    public List<CarInfo> getData() {
        return data;
    }

    public void setData(List<CarInfo> data) {
        this.data = data;
    }

    /**
     * Static, so records exist without an enclosing CarInfoResponse. Declaring the all-field
     * constructor means Java generates no no-argument constructor, so plain Java code must supply
     * all nineteen values to create one.
     */
    public static class CarInfo{
        /**
         * These are plain ints rather than booleans, so any int value can be stored and read back,
         * not just 0 or 1.
         */
        private int isOwner;
        private int isBind;
        private int isGrant;
        private int isChoosed;
        private String modelName;
        private String licenseNo;
        private String engine;
        private String carId;
        /**
         * Getters for the Object-typed fields return Object, so callers must cast or convert.
         * Calling toString() on a null field throws NullPointerException, while String.valueOf
         * gives "null".
         */
        private Object modelCodeNew;
        private Object seriesCode;
        private Object seriesName;
        private Object companyName;
        private Object brandCode;
        private Object brandName;
        private Object billDate;
        private String vin;
        private Object picUrl;
        private String invoiceNumber;
        private String yearCode;

        /**
         * Parameter order must match exactly. modelName, licenseNo, engine and carId are four
         * adjacent Strings, and modelCodeNew through billDate are seven adjacent Objects. Swapping
         * two of them compiles without error and stores values in the wrong fields.
         */
        public CarInfo(int isOwner, int isBind, int isGrant, int isChoosed, String modelName,
                       String licenseNo, String engine, String carId, Object modelCodeNew,
                       Object seriesCode, Object seriesName,
                       Object companyName, Object brandCode, Object brandName,
                       Object billDate, String vin, Object picUrl, String invoiceNumber,String yearCode) {
            // Arguments are stored as given, with no null or range checks; references are kept,
            // not copied.
            this.isOwner = isOwner;
            this.isBind = isBind;
            this.isGrant = isGrant;
            this.isChoosed = isChoosed;
            this.modelName = modelName;
            this.licenseNo = licenseNo;
            this.engine = engine;
            this.carId = carId;
            this.modelCodeNew = modelCodeNew;
            this.seriesCode = seriesCode;
            this.seriesName = seriesName;
            this.companyName = companyName;
            this.brandCode = brandCode;
            this.brandName = brandName;
            this.billDate = billDate;
            this.vin = vin;
            this.picUrl = picUrl;
            this.invoiceNumber = invoiceNumber;
            this.yearCode = yearCode;
        }

        /**
         * yearCode is the last constructor parameter, but its accessors come first. Like every
         * other field here, it is a plain read and write with no side effects.
         */
        public String getYearCode() {
            return yearCode;
        }

        public void setYearCode(String yearCode) {
            this.yearCode = yearCode;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public int getIsBind() {
            return isBind;
        }

        public void setIsBind(int isBind) {
            this.isBind = isBind;
        }

        public int getIsGrant() {
            return isGrant;
        }

        public void setIsGrant(int isGrant) {
            this.isGrant = isGrant;
        }

        public int getIsChoosed() {
            return isChoosed;
        }

        public void setIsChoosed(int isChoosed) {
            this.isChoosed = isChoosed;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getEngine() {
            return engine;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public Object getModelCodeNew() {
            return modelCodeNew;
        }

        public void setModelCodeNew(Object modelCodeNew) {
            this.modelCodeNew = modelCodeNew;
        }

        public Object getSeriesCode() {
            return seriesCode;
        }

        public void setSeriesCode(Object seriesCode) {
            this.seriesCode = seriesCode;
        }

        public Object getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(Object seriesName) {
            this.seriesName = seriesName;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public Object getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(Object brandCode) {
            this.brandCode = brandCode;
        }

        public Object getBrandName() {
            return brandName;
        }

        public void setBrandName(Object brandName) {
            this.brandName = brandName;
        }

        public Object getBillDate() {
            return billDate;
        }

        public void setBillDate(Object billDate) {
            this.billDate = billDate;
        }

        /**
         * vin and invoiceNumber are Strings while picUrl, which sits between them, is Object,
         * matching the constructor's parameter types in that order.
         */
        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public Object getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(Object picUrl) {
            this.picUrl = picUrl;
        }

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        public void setInvoiceNumber(String invoiceNumber) {
            this.invoiceNumber = invoiceNumber;
        }
    }

}
