/*
 * A bound vehicle on the home screen; HomeTopHeaderView shows its plate and model, but not its
 * VIN.
 */
package com.galnovex.module.main.bean;

/**
 * @Des 首页已绑定车辆
 */
public class BindCarInfo {

    private String vin;
    private String licenseNo;
    private String modelName;

    public String getVin() {
        return vin;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getModelName() {
        return modelName;
    }
}
