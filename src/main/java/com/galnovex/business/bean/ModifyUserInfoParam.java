/*
 * Collects profile changes: nickname, avatar, sex, province, city and area. Each has a getter and
 * a setter, with no other logic.
 */
package com.galnovex.business.bean;

/**
 * @Des 修改个人信息参数（只提交设置过的字段）
 */
public class ModifyUserInfoParam {

    private String nickname;
    private String avatar;
    /**
     * sex is a primitive int and reads 0 until set, while the String fields read null until set,
     * so a reader checks 0 for sex and null for the rest.
     */
    private int sex;
    private String province;
    private String city;
    private String area;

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
}
