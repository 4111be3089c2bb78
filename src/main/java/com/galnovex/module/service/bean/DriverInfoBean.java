/*
 * Holds a driver's details as nine String fields, each with a plain getter and setter and nothing
 * derived or checked. Every field starts null, including the numeric-looking driverServiceTimes
 * and driverYear, so callers must parse those and handle null themselves.
 */
package com.galnovex.module.service.bean;

/**司机信息
 */
public class DriverInfoBean {
    private String driverIdCard;
    private String driverName;
    private String driverNo;
    private String driverPhone;
    private String driverPicture;
    private String driverServiceTimes;
    private String driverYear;
    /**
     * This verifyCode is a separate field from PickupCarDetailBean's verifyCode. The two beans
     * share no state, so copying a value from one to the other is up to the caller.
     */
    private String verifyCode;
    private String driverLevel;

    public String getDriverIdCard() {
        return driverIdCard;
    }

    public void setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
    }

    public String getDriverLevel() {
        return driverLevel;
    }

    public void setDriverLevel(String driverLevel) {
        this.driverLevel = driverLevel;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverPicture() {
        return driverPicture;
    }

    public void setDriverPicture(String driverPicture) {
        this.driverPicture = driverPicture;
    }

    public String getDriverServiceTimes() {
        return driverServiceTimes;
    }

    public void setDriverServiceTimes(String driverServiceTimes) {
        this.driverServiceTimes = driverServiceTimes;
    }

    public String getDriverYear() {
        return driverYear;
    }

    public void setDriverYear(String driverYear) {
        this.driverYear = driverYear;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
