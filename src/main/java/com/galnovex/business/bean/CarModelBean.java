/*
 * Describes a car series or a single model. The same type nests through modelList, so a series
 * carries its models and each of those can carry a list again. getPickerViewText gives the title
 * to the picker, and checked is the only mutable field, set by callers to mark a choice.
 */
package com.galnovex.business.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * @Des 车系/车型（车系的modelList为其下车型）
 */
public class CarModelBean implements Serializable, IPickerViewData {

    private String id;
    private String title;
    private String brandName;
    private String materielCode;
    private String imageUrl;
    private String directivePrice; // 指导价
    private String carType;
    /**
     * Holds the child models of a series; it has no setter, so it stays null unless filled when
     * the object is built.
     */
    private List<CarModelBean> modelList;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMaterielCode() {
        return materielCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDirectivePrice() {
        return directivePrice;
    }

    public String getCarType() {
        return carType;
    }

    public List<CarModelBean> getModelList() {
        return modelList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 选择器显示车型名称
     */
    @Override
    public String getPickerViewText() {
        return title;
    }
}
