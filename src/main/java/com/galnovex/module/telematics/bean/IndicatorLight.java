/*
 * Holds the data for one warning light, all set once in the constructor and only read afterwards.
 * icon is an int resource id; the other four fields are display strings.
 */
package com.galnovex.module.telematics.bean;

/**
 * 指示灯：名称、图标、点亮方式、点亮原因和熄灭方法
 */
public class IndicatorLight {
    private String title;
    private int icon;
    private String statue;
    private String lightenReason;
    private String extinguishWay;

    public IndicatorLight(String title, int icon, String statue, String lightenReason, String extinguishWay) {
        this.title = title;
        this.icon = icon;
        this.statue = statue;
        this.lightenReason = lightenReason;
        this.extinguishWay = extinguishWay;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getStatue() {
        return statue;
    }

    public String getLightenReason() {
        return lightenReason;
    }

    public String getExtinguishWay() {
        return extinguishWay;
    }
}
