/*
 * Holds the logged-in user's profile: ids, names, avatar, sex, phone, region, exclusive dealer and
 * three status flags. Editable fields have setters, so a held instance can be updated in place,
 * while userId, userName and carBindStatus are read-only.
 */
package com.galnovex.business.bean;

/**
 * @Des 当前登录用户信息
 */
public class UserInfo {

    /**
     * A long, so ids beyond the int range fit without overflow.
     */
    private long userId;
    private String userName;
    private String nickname;
    private String avatar;
    private int sex; // 10021001 男，10021002 女
    private String phone;
    private String province;
    private String city;
    private String area;
    private String dealerCode; // 专属经销商
    private String dealerName;
    /**
     * carBindStatus, pwdSetStatus and openIdBindStatus are int codes whose values are not defined
     * here; of the three, only carBindStatus has no setter.
     */
    private int carBindStatus;
    private int pwdSetStatus;
    private int openIdBindStatus;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    /**
     * Sets only the code. dealerName has its own setter, so the code and the name can disagree
     * until both are updated.
     */
    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public int getCarBindStatus() {
        return carBindStatus;
    }

    public int getPwdSetStatus() {
        return pwdSetStatus;
    }

    public void setPwdSetStatus(int pwdSetStatus) {
        this.pwdSetStatus = pwdSetStatus;
    }

    public int getOpenIdBindStatus() {
        return openIdBindStatus;
    }

    public void setOpenIdBindStatus(int openIdBindStatus) {
        this.openIdBindStatus = openIdBindStatus;
    }
}
