/*
 * Plain data holder for a vehicle's latest reported status, with a nested GrantInfoBean for a
 * grant record; every member is a field with a getter and setter, and no method validates,
 * converts or derives anything. Values change only when a setter is called, and the object keeps
 * no link between fields, so chargeState and setChargeStatus, for example, are independent. Int
 * fields start at 0 and String and object fields at null, so a reader can't tell a reported 0 from
 * a field that was never filled.
 */
package com.galnovex.module.telematics.response;

public class LastVehicleStatusResponse {


    /**
     * Charging and mileage values (chargeState, totalMileage, extensionMileage, batteryVoltage,
     * remainderChargeTime) are held as Strings, so any numeric comparison needs parsing by the
     * caller, and a null must be expected when unset.
     */
    private String chargeState;
    private String yearCode;
    /**
     * The getter and setter for scyPwd sit apart in the class; GrantInfoBean has its own field
     * with the same name, so the two values are separate and setting one leaves the other
     * unchanged.
     */
    private String scyPwd;
    private int dumpEnergy;
    private int doubleFlashState;
    private int state;
    private int carwhistleState;
    /**
     * The accessors are getIsOwner/setIsOwner and getIsBind/setIsBind, so bean-style mapping sees
     * properties named isOwner and isBind.
     */
    private int isOwner;
    private int centralControlLockState;
    private int airHotState;
    private int airColdState;
    private String lastUpdateTime;
    private String carPosition;
    private String totalMileage;
    private int trunkStatus;
    private String extensionMileage;
    private String chargGunLinkState;
    private int setChargeStatus;
    private int isBind;
    private String batteryVoltage;
    private String remainderChargeTime;
    public String getPreStartTime() {
        return preStartTime;
    }

    public void setPreStartTime(String preStartTime) {
        this.preStartTime = preStartTime;
    }

    public String getPreEndTime() {
        return preEndTime;
    }

    public void setPreEndTime(String preEndTime) {
        this.preEndTime = preEndTime;
    }

    /**
     * These fields are declared after their accessors; declaration order within a class has no
     * effect on access, so they behave like the fields at the top.
     */
    private String preStartTime;
    private String preEndTime;


    public String getRemainderChargeTime() {
        return remainderChargeTime;
    }

    public void setRemainderChargeTime(String remainderChargeTime) {
        this.remainderChargeTime = remainderChargeTime;
    }


    public String getYearCode() {
        return yearCode;
    }

    public void setYearCode(String yearCode) {
        this.yearCode = yearCode;
    }






    /**
     * licenseNo follows the same pattern: a String field with plain accessors, null until
     * setLicenseNo runs.
     */
    private String licenseNo;

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }



    public String getChargeState() {
        return chargeState;
    }

    public void setChargeState(String chargeState) {
        this.chargeState = chargeState;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getExtensionMileage() {
        return extensionMileage;
    }

    public void setExtensionMileage(String extensionMileage) {
        this.extensionMileage = extensionMileage;
    }

    public String getChargGunLinkState() {
        return chargGunLinkState;
    }

    public void setChargGunLinkState(String chargGunLinkState) {
        this.chargGunLinkState = chargGunLinkState;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getTrunkStatus() {
        return trunkStatus;
    }

    public void setTrunkStatus(int trunkStatus) {
        this.trunkStatus = trunkStatus;
    }

    public int getAirColdState() {
        return airColdState;
    }

    public void setAirColdState(int airColdState) {
        this.airColdState = airColdState;
    }

    public int getAirHotState() {
        return airHotState;
    }

    public void setAirHotState(int airHotState) {
        this.airHotState = airHotState;
    }

    public String getScyPwd() {
        return scyPwd;
    }

    public int getSetChargeStatus() {
        return setChargeStatus;
    }

    public void setSetChargeStatus(int setChargeStatus) {
        this.setChargeStatus = setChargeStatus;
    }

    /**
     * grantInfo stays null unless setGrantInfo is called, so callers must null-check it before
     * reading its members.
     */
    private GrantInfoBean grantInfo;

    public GrantInfoBean getGrantInfo() {
        return grantInfo;
    }

    public void setGrantInfo(GrantInfoBean grantInfo) {
        this.grantInfo = grantInfo;
    }

    public int getDumpEnergy() {
        return dumpEnergy;
    }

    public void setDumpEnergy(int dumpEnergy) {
        this.dumpEnergy = dumpEnergy;
    }

    public int getDoubleFlashState() {
        return doubleFlashState;
    }

    public void setDoubleFlashState(int doubleFlashState) {
        this.doubleFlashState = doubleFlashState;
    }

    public int getCarwhistleState() {
        return carwhistleState;
    }

    public void setCarwhistleState(int carwhistleState) {
        this.carwhistleState = carwhistleState;
    }

    public void setScyPwd(String scyPwd) {
        this.scyPwd = scyPwd;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public String getCarPosition() {
        return carPosition;
    }

    public void setCarPosition(String carPosition) {
        this.carPosition = carPosition;
    }

    public int getCentralControlLockState() {
        return centralControlLockState;
    }

    public void setCentralControlLockState(int centralControlLockState) {
        this.centralControlLockState = centralControlLockState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }


    /**
     * Static nested class, so it can be created without an outer instance and holds no reference
     * to one.
     */
    public static class GrantInfoBean {

        private int id;
        private String vin;
        private String userId;
        private String toUserId;
        private String beginTime;
        private String endTime;
        private String funs;
        /**
         * createTime is a long while beginTime and endTime are Strings, so comparing them needs a
         * conversion that the class does not provide.
         */
        private long createTime;
        private boolean isCancel;
        private String userName;
        /**
         * phone and userName are plain Strings with no format checks; whatever the setter receives
         * is returned unchanged.
         */
        private String phone;
        private String scyPwd;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToUserId() {
            return toUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getFuns() {
            return funs;
        }

        public void setFuns(String funs) {
            this.funs = funs;
        }

        /**
         * The getter is named isIsCancel and the setter setIsCancel, so JavaBeans-style
         * introspection derives one boolean property named isCancel from both.
         */
        public boolean isIsCancel() {
            return isCancel;
        }

        public void setIsCancel(boolean isCancel) {
            this.isCancel = isCancel;
        }


        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

}
