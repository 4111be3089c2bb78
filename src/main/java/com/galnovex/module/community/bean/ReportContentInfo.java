/*
 * One reason that can be picked in a report form: its text, fixed at construction, and a checked
 * flag that changes as the user toggles it.
 */
package com.galnovex.module.community.bean;

/**
 * 举报选项
 */
public class ReportContentInfo {

    private String content;
    private boolean checked;

    public ReportContentInfo(String content, boolean checked) {
        this.content = content;
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
