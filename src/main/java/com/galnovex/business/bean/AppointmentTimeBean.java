/*
 * Holds one bookable time slot. Only startTime and checked have setters, so id and the remaining
 * count keep whatever values the object was filled with, while callers set checked to mark the
 * picked slot.
 */
package com.galnovex.business.bean;

/**
 * @Des 预约时间段
 */
public class AppointmentTimeBean {

    private int id;
    private String startTime;
    private int count; // 剩余可预约数
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCount() {
        return count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
