/*
 * Forms a region tree in which each node has a full name and children of the same type. The picker
 * shows regionFullname at every level.
 */
package com.galnovex.business.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * @Des 行政区划树（省/市/区）
 */
public class ProvinceBean implements IPickerViewData {

    private String regionFullname;
    private List<ProvinceBean> children;

    public String getRegionFullname() {
        return regionFullname;
    }

    public List<ProvinceBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return regionFullname;
    }
}
