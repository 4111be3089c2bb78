/*
 * Holds one delivery address: recipient, phone, province, city, county, street line and an int
 * default flag. Every field except id has a setter, so a loaded address can be edited in place
 * while id keeps identifying the record. Serializable lets the whole object be serialized.
 */
package com.galnovex.business.bean;

import java.io.Serializable;

/**
 * @Des 收货地址
 */
public class DeliveryAddressBean implements Serializable {

    private int id;
    private String addressee;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * An int flag rather than a boolean; its values are not defined in this class, and it reads 0
     * until set.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
