/*
 * Pairs a carrier's display name with its code. As IPickerViewData it gives name as each picker
 * row's text, so code is carried along but never shown.
 */
package com.galnovex.module.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 快递公司，选择器显示名称
 */
public class LogisticsCompanyBean implements IPickerViewData {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
