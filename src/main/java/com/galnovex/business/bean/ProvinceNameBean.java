/*
 * Pairs a plate province abbreviation, fixed at construction, with a checked flag that callers set
 * to mark the current choice.
 */
package com.galnovex.business.bean;

/**
 * @Des 车牌省份简称
 */
public class ProvinceNameBean {

    private String province;
    private boolean checked;

    public ProvinceNameBean(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
