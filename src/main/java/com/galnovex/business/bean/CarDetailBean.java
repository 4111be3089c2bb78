/*
 * Describes one bound car: VIN, plate, model, configuration, engine and dealer, plus three due
 * dates with matching day-count texts. It plugs into a picker through getPickerViewText, which
 * shows the plate, and into a multi-type list adapter through getItemType, so one list can mix car
 * cards with the add-car entry. Only the plate, the three dates and itemType have setters; the
 * other fields keep the values the object was filled with. It is Serializable, so the whole
 * object, itemType included, can be serialized.
 */
package com.galnovex.business.bean;

import com.contrarywind.interfaces.IPickerViewData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * @Des 绑定车辆详情（日期为毫秒时间戳，剩余天数为文本）
 */
public class CarDetailBean implements Serializable, IPickerViewData, MultiItemEntity {

    private int carId;
    private String vin;
    private String licenseNo;
    private String modelName;
    private String modelPicture;
    private String configName;
    private String engine;
    private String dealerCode;
    private String dealerName;
    /**
     * Next maintenance, insurance end and inspection dates are epoch milliseconds held as
     * primitives, so an absent value reads 0 rather than null.
     */
    private long nextMaintainTime;
    private long insuranceEndDate;
    private long examineDate;
    /**
     * Day counts are kept as text, so they are shown as given and never parsed or computed here.
     */
    private String maintainDays;
    private String insuranceDays;
    private String examineDays;

    public int getCarId() {
        return carId;
    }

    public String getVin() {
        return vin;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelPicture() {
        return modelPicture;
    }

    public String getConfigName() {
        return configName;
    }

    public String getEngine() {
        return engine;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public long getNextMaintainTime() {
        return nextMaintainTime;
    }

    public void setNextMaintainTime(long nextMaintainTime) {
        this.nextMaintainTime = nextMaintainTime;
    }

    public long getInsuranceEndDate() {
        return insuranceEndDate;
    }

    public void setInsuranceEndDate(long insuranceEndDate) {
        this.insuranceEndDate = insuranceEndDate;
    }

    public long getExamineDate() {
        return examineDate;
    }

    public void setExamineDate(long examineDate) {
        this.examineDate = examineDate;
    }

    public String getMaintainDays() {
        return maintainDays;
    }

    public String getInsuranceDays() {
        return insuranceDays;
    }

    public String getExamineDays() {
        return examineDays;
    }

    /**
     * 选择器显示车牌号
     */
    @Override
    public String getPickerViewText() {
        // Returns the plate as stored, so a null plate gives null picker text, and setLicenseNo
        // changes what the picker shows.
        return licenseNo;
    }

    /** 0 a bound car's card, 1 the add-car entry (my cars list) */
    private int itemType;

    @Override
    public int getItemType() {
        // The adapter picks the row layout from this value.
        return itemType;
    }

    /**
     * Defaults to 0 until set, so a car built without a call here is taken as a bound car's card,
     * per the field comment.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
