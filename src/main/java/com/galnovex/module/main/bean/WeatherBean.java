/*
 * Home weather, with a location, a weather text and a temperature, all held as strings;
 * HomeTopHeaderView joins them with spaces and adds ℃.
 */
package com.galnovex.module.main.bean;

/**
 * @Des 首页天气
 */
public class WeatherBean {

    private String location;
    private String text; // 天气现象，如"多云"
    private String temperature;

    public String getLocation() {
        return location;
    }

    public String getText() {
        return text;
    }

    public String getTemperature() {
        return temperature;
    }
}
