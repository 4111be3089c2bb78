/*
 * Immutable pair of an icon resource ID and its label, read by TopRightMenu when it builds each
 * row.
 */
package com.galnovex.common.widget.toprightmenu;

/**
 * 右上角弹出菜单的一项：图标和文字
 */
public class MenuItem {
    private int icon;
    private String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
