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
}
