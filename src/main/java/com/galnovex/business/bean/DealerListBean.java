/*
 * Describes one dealer in a list: code, names, address, hours, service line, position, distance
 * and several int flags. All of these are read-only here except isNearest, which callers set to
 * mark the closest entry.
 */
package com.galnovex.business.bean;

import java.io.Serializable;

/**
 * @Des 经销商
 */
public class DealerListBean implements Serializable {

    private String code;
    private String shortName;
    private String address;
    private String businessHours;
    private String serviceLine; // 服务电话
    /**
     * Latitude and longitude are primitives and default to 0.0 when absent. Because 0.0 is also a
     * valid coordinate, it cannot signal a missing value.
     */
    private double lat;
    private double lng;
    /**
     * Boxed Double, so a missing distance stays null. Unboxing getDistance() into a double throws
     * NullPointerException in that case.
     */
    private Double distance; // 米
    private boolean isNearest; // 列表中最近的一家
    private int buyShop;
    private int repairShop;
    private int firstChoice; // 10041001 专属经销商
    private int ext5; // 50011101 燃油，50011102 新能源，50011103 两者

    public String getCode() {
        return code;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Double getDistance() {
        return distance;
    }

    public int getBuyShop() {
        return buyShop;
    }

    public int getRepairShop() {
        return repairShop;
    }

    public int getFirstChoice() {
        return firstChoice;
    }

    public int getExt5() {
        return ext5;
    }

    public boolean isNearest() {
        return isNearest;
    }

    public void setNearest(boolean nearest) {
        isNearest = nearest;
    }
}
