package com.galnovex.module.telematics.bean;

/**
 * 车联网首页开关项，由 assets 里的 switchMenu.json / vpSwitchList.json 解析而来。
 * resId 是 drawable 的名字；type 为远控对象：0 发动机，1 车门，2 车窗，3 天窗，4 后备箱；
 * name 是当前状态的描述，actionName 是下一步操作的文字。
 */
public class SwitchMenuBean {
    private String resId;
    private String name;
    private boolean isChecked;
    private int type;
    private String title;
    private String actionName;

    public String getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
