/*
 * Serializable bean describing a car's reported state: charging, mileage, climate, locks, doors,
 * windows, lights, warnings and position. It also holds a list of detection results and a list of
 * alarm entries. Each field has a getter and setter with no checks or side effects. The nested
 * DetectionInfoBean and GbWarningBean classes hold the list elements. Several fields are declared
 * after the methods that use them, which Java allows anywhere in a class body.
 */
package com.galnovex.module.telematics.response;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including both lists, so the two nested
 * bean types must stay Serializable for writing a non-empty list to succeed.
 */
public class CarStatueResponse implements Serializable{

    /**
     * licenseNo and the other String fields stay null until set, so readers must handle null.
     */
    private String licenseNo;
    /**
     * Primitive fields default to 0 or 0.0 when never set, so an unset value reads the same as a
     * real zero. For example, an instance whose setChargeState was never called returns 0 from
     * getChargeState().
     */
    private int chargeState;
    private int extensionMileage;
    private int acChargingState;
    private int airColdState;
    private int carControlState;
    private int carTheftdetection;
    /**
     * totalMileage is a double while extensionMileage is an int, so a fractional value cannot be
     * stored in extensionMileage without the caller rounding or truncating it first.
     */
    private double totalMileage;
    private int trunkStatus;
    private int airHotState;

    private int vacuumSystemWarning;
    /**
     * Because the field itself is named setChargeStatus, its accessors are getSetChargeStatus and
     * setSetChargeStatus.
     */
    private int setChargeStatus;
    private double speed;
    private int state;
    private int batterySystemState;
    private double remainderChargeTime;
    private String carModels;
    private double batteryVoltage;
    private int isBind;
    private int isOwner;
    private int lowBatterySta;
    private int lowBrakeFluidWarning;
    private int chargGunLinkState;
    /**
     * Typed Object, unlike the int warnings around it, so readers must check its runtime type
     * before casting.
     */
    private Object motorSystemWarning;
    private int doubleFlashState;
    private int lightState;
    private int centralControlLockState;
    private int meterWarning;
    private String carPosition;
    private String scyPwd;
    private int carwhistleState;
    /**
     * Both lists are null until assigned and are stored and returned by reference, so check for
     * null before iterating.
     */
    private List<DetectionInfoBean> detectionInfo;
    private List<GbWarningBean> gbWarning;
    //设置关窗
    private int frWindowsSts;
    //设置关窗
    private int rrWindowsSts;
    /**
     * rfDoorSts and rrDoorSts are declared here, while lfDoorSts and lrDoorSts sit near the end of
     * the class. SecurityPwdPresentImp.getCarStatus takes String parameters with these four door
     * names, plus carTheftdetection, carControlState and centralControlLockState. Forwarding
     * values from this bean therefore needs a conversion such as String.valueOf(getRfDoorSts()).
     */
    private int rfDoorSts;
    private int rrDoorSts;
    private String vinCode;

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public int getChargeState() {
        return chargeState;
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    public int getRfDoorSts() {
        return rfDoorSts;
    }

    public void setRfDoorSts(int rfDoorSts) {
        this.rfDoorSts = rfDoorSts;
    }

    public int getExtensionMileage() {
        return extensionMileage;
    }

    public void setExtensionMileage(int extensionMileage) {
        this.extensionMileage = extensionMileage;
    }

    public int getAcChargingState() {
        return acChargingState;
    }

    public void setAcChargingState(int acChargingState) {
        this.acChargingState = acChargingState;
    }

    public int getAirColdState() {
        return airColdState;
    }

    public void setAirColdState(int airColdState) {
        this.airColdState = airColdState;
    }

    public int getCarControlState() {
        return carControlState;
    }

    public void setCarControlState(int carControlState) {
        this.carControlState = carControlState;
    }

    public int getCarTheftdetection() {
        return carTheftdetection;
    }

    public void setCarTheftdetection(int carTheftdetection) {
        this.carTheftdetection = carTheftdetection;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getTrunkStatus() {
        return trunkStatus;
    }

    public void setTrunkStatus(int trunkStatus) {
        this.trunkStatus = trunkStatus;
    }

    public int getAirHotState() {
        return airHotState;
    }

    public void setAirHotState(int airHotState) {
        this.airHotState = airHotState;
    }

    public int getVacuumSystemWarning() {
        return vacuumSystemWarning;
    }

    public void setVacuumSystemWarning(int vacuumSystemWarning) {
        this.vacuumSystemWarning = vacuumSystemWarning;
    }

    public int getSetChargeStatus() {
        return setChargeStatus;
    }

    public void setSetChargeStatus(int setChargeStatus) {
        this.setChargeStatus = setChargeStatus;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * getDcdc reads dcdc, which is declared just below. Field declarations may follow the methods
     * that use them, so their position in the class changes nothing.
     */
    public int getDcdc() {
        return dcdc;
    }

    public void setDcdc(int dcdc) {
        this.dcdc = dcdc;
    }

    private int dcdc;

    private double dumpEnergy;

    public double getDumpEnergy() {
        return dumpEnergy;
    }

    public void setDumpEnergy(double dumpEnergy) {
        this.dumpEnergy = dumpEnergy;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public int getCarwhistleState() {
        return carwhistleState;
    }

    public void setCarwhistleState(int carwhistleState) {
        this.carwhistleState = carwhistleState;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    /**
     * There are four window fields: frWindowsSts, rrWindowsSts, flWindowsSts and rlWindowsSts. The
     * first two are declared near the top and the last two near the bottom, and each has its own
     * getter and setter.
     */
    public int getFrWindowsSts() {
        return frWindowsSts;
    }

    public void setFrWindowsSts(int frWindowsSts) {
        this.frWindowsSts = frWindowsSts;
    }

    public int getRrWindowsSts() {
        return rrWindowsSts;
    }

    public void setRrWindowsSts(int rrWindowsSts) {
        this.rrWindowsSts = rrWindowsSts;
    }



    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBatterySystemState() {
        return batterySystemState;
    }

    public void setBatterySystemState(int batterySystemState) {
        this.batterySystemState = batterySystemState;
    }

    public double getRemainderChargeTime() {
        return remainderChargeTime;
    }

    public void setRemainderChargeTime(double remainderChargeTime) {
        this.remainderChargeTime = remainderChargeTime;
    }

    public String getCarModels() {
        return carModels;
    }

    public void setCarModels(String carModels) {
        this.carModels = carModels;
    }

    public int getRrDoorSts() {
        return rrDoorSts;
    }

    public void setRrDoorSts(int rrDoorSts) {
        this.rrDoorSts = rrDoorSts;
    }

    public double getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(double batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public int getLowBatterySta() {
        return lowBatterySta;
    }

    public void setLowBatterySta(int lowBatterySta) {
        this.lowBatterySta = lowBatterySta;
    }

    public int getLowBrakeFluidWarning() {
        return lowBrakeFluidWarning;
    }

    public void setLowBrakeFluidWarning(int lowBrakeFluidWarning) {
        this.lowBrakeFluidWarning = lowBrakeFluidWarning;
    }

    public int getChargGunLinkState() {
        return chargGunLinkState;
    }

    public void setChargGunLinkState(int chargGunLinkState) {
        this.chargGunLinkState = chargGunLinkState;
    }

    public Object getMotorSystemWarning() {
        return motorSystemWarning;
    }

    public void setMotorSystemWarning(Object motorSystemWarning) {
        this.motorSystemWarning = motorSystemWarning;
    }

    public int getFlWindowsSts() {
        return flWindowsSts;
    }

    public void setFlWindowsSts(int flWindowsSts) {
        this.flWindowsSts = flWindowsSts;
    }

    public int getLfDoorSts() {
        return lfDoorSts;
    }

    public void setLfDoorSts(int lfDoorSts) {
        this.lfDoorSts = lfDoorSts;
    }

    public int getDoubleFlashState() {
        return doubleFlashState;
    }

    public void setDoubleFlashState(int doubleFlashState) {
        this.doubleFlashState = doubleFlashState;
    }

    public int getRlWindowsSts() {
        return rlWindowsSts;
    }

    public void setRlWindowsSts(int rlWindowsSts) {
        this.rlWindowsSts = rlWindowsSts;
    }

    public int getLightState() {
        return lightState;
    }

    public void setLightState(int lightState) {
        this.lightState = lightState;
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

    public int getLrDoorSts() {
        return lrDoorSts;
    }

    public void setLrDoorSts(int lrDoorSts) {
        this.lrDoorSts = lrDoorSts;
    }

    public int getMeterWarning() {
        return meterWarning;
    }

    public void setMeterWarning(int meterWarning) {
        this.meterWarning = meterWarning;
    }

    public String getScyPwd() {
        return scyPwd;
    }

    public void setScyPwd(String scyPwd) {
        this.scyPwd = scyPwd;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * list.
     */
    public List<DetectionInfoBean> getDetectionInfo() {
        return detectionInfo;
    }

    public void setDetectionInfo(List<DetectionInfoBean> detectionInfo) {
        this.detectionInfo = detectionInfo;
    }

    public List<GbWarningBean> getGbWarning() {
        return gbWarning;
    }

    public void setGbWarning(List<GbWarningBean> gbWarning) {
        this.gbWarning = gbWarning;
    }

    //设置关窗
    private int flWindowsSts;
    //设置关窗
    private int rlWindowsSts;
    //设置车门
    private int lrDoorSts;
    /**
     * lfDoorSts and lrDoorSts complete the door set begun with rfDoorSts and rrDoorSts near the
     * top; all four are ints defaulting to 0.
     */
    private int lfDoorSts;

    /**
     * Static, so entries can be created and deserialized without an enclosing CarStatueResponse
     * instance.
     */
    public static class DetectionInfoBean implements Serializable {
        /**
         * sortCode is a String, so ordering entries with String.compareTo is textual: "10" comes
         * before "9".
         */
        private String sortCode;


        private String detectionItem;
        private String detectionDesc;
        /**
         * isNormal is an int rather than a boolean, so any int value can be stored, and it reads 0
         * when never set.
         */
        private int isNormal;
        private String detectionAlarmItem;
        private String detectionAlarmMessage;

        public String getSortCode() {
            return sortCode;
        }

        public void setSortCode(String sortCode) {
            this.sortCode = sortCode;
        }

        public String getDetectionItem() {
            return detectionItem;
        }

        public void setDetectionItem(String detectionItem) {
            this.detectionItem = detectionItem;
        }

        public String getDetectionDesc() {
            return detectionDesc;
        }

        public void setDetectionDesc(String detectionDesc) {
            this.detectionDesc = detectionDesc;
        }

        public int getIsNormal() {
            return isNormal;
        }

        public void setIsNormal(int isNormal) {
            this.isNormal = isNormal;
        }

        public String getDetectionAlarmItem() {
            return detectionAlarmItem;
        }

        public void setDetectionAlarmItem(String detectionAlarmItem) {
            this.detectionAlarmItem = detectionAlarmItem;
        }

        public String getDetectionAlarmMessage() {
            return detectionAlarmMessage;
        }

        public void setDetectionAlarmMessage(String detectionAlarmMessage) {
            this.detectionAlarmMessage = detectionAlarmMessage;
        }
    }

    /**
     * Each entry pairs an alarmId with an alarmValue, both Strings that stay null until set.
     */
    public static class GbWarningBean implements Serializable {
        private String alarmValue;
        private String alarmId;

        public String getAlarmValue() {
            return alarmValue;
        }

        public void setAlarmValue(String alarmValue) {
            this.alarmValue = alarmValue;
        }

        public String getAlarmId() {
            return alarmId;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }
    }
}
