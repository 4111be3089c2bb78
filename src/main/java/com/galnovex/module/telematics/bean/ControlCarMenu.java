/*
 * Serializable data for one vehicle-control menu entry. title and icon are fixed when it is built.
 * Only selected can change, and the two-argument constructor leaves it at 0, which means closed.
 */
package com.galnovex.module.telematics.bean;

import java.io.Serializable;

/**
 * 车控菜单项：标题、图标资源和选中状态（1 为打开或执行中，其他为关闭）
 */
public class ControlCarMenu implements Serializable {
    private String title;
    /**
     * Drawable resource id; MoreFunctionRvAdapter passes it to setImageResource.
     */
    private int icon;
    private int selected;

    public ControlCarMenu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public ControlCarMenu(String title, int icon, int selected) {
        this.title = title;
        this.icon = icon;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
