/*
 * Collects dealer search criteria: position, city, name, a list of dealer codes, a page number and
 * a rescue status. Setters fill it, and position, codes, page and rescue status can be read back,
 * while city and dealerName have no getters here.
 */
package com.galnovex.business.bean;

import java.util.List;

/**
 * @Des 经销商查询参数
 */
public class DealerListParam {

    private double lat;
    private double lng;
    private String city;
    private String dealerName;
    private List<String> codes;
    private int page;
    private int rescueStatus;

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

    public void setCity(String city) {
        this.city = city;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public List<String> getCodes() {
        return codes;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRescueStatus() {
        return rescueStatus;
    }

    public void setRescueStatus(int rescueStatus) {
        this.rescueStatus = rescueStatus;
    }
}
