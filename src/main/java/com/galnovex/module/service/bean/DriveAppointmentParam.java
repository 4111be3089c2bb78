/*
 * Collects what the user enters to book a test drive, and is passed to
 * TestDrivePresenterImpl.commitAppointment for submission. It is write-mostly: every field has a
 * setter, and dealerCode is the only one that can be read back.
 */
package com.galnovex.module.service.bean;

/**
 * 试驾预约提交参数
 */
public class DriveAppointmentParam {
    /**
     * Each code and its name are set by separate calls and nothing links them, so the caller must
     * set both from the same model or dealer.
     */
    private String carModelCode;
    private String carModelName;
    private String dealerCode;
    private String dealerName;
    /**
     * yyyy-MM-dd HH:mm
     */
    private String appointmentTime;
    /**
     * 20301001 到店试驾、20301002 上门试驾
     */
    private int driveType;
    private String driveAddress;
    private String purchaseCarPlan;
    private String name;
    /**
     * 10021001 先生、10021002 女士
     */
    private int sex;
    /**
     * checkCode goes with phoneNum: it is the SMS code requested for that number through
     * TestDrivePresenterImpl.getVerifyCode.
     */
    private String phoneNum;
    private String checkCode;

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    /**
     * The only getter in this class.
     */
    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setDriveType(int driveType) {
        this.driveType = driveType;
    }

    public void setDriveAddress(String driveAddress) {
        this.driveAddress = driveAddress;
    }

    public void setPurchaseCarPlan(String purchaseCarPlan) {
        this.purchaseCarPlan = purchaseCarPlan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
