/*
 * Describes one function menu entry: code, name, remote icon, optional local icon resource name,
 * two link targets, link type, login requirement and a select flag. Identity rests on code alone
 * through equals and hashCode, so list lookups, removals and hash sets treat entries with the same
 * code as the same menu, whatever their other fields hold.
 */
package com.galnovex.business.bean;

import java.io.Serializable;

/**
 * @Des 功能菜单项
 */
public class HomeMenuBean implements Serializable {

    private int code;
    private String name;
    private String icon;
    private String iconResName; // 本地图标资源名
    private String androidUrl;
    private String url;
    private int linkType;
    private int loginRequire;
    private boolean select;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconResName() {
        return iconResName;
    }

    public void setIconResName(String iconResName) {
        this.iconResName = iconResName;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getLoginRequire() {
        return loginRequire;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** 同一菜单即同一code（全部功能页按equals从我的功能中删除分组里的菜单） */
    @Override
    public boolean equals(Object o) {
        // Example: two beans with code 5 but different names are equal, while null or any other
        // type gives false.
        return o instanceof HomeMenuBean && ((HomeMenuBean) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
