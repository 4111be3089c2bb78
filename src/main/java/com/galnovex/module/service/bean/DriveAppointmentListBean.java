/*
 * One row of the test-drive appointment list, with its id, car model name, dealer, time and status
 * code. There are no setters, so only deserialization fills it.
 */
package com.galnovex.module.service.bean;

/**
 * 试驾预约列表项
 */
public class DriveAppointmentListBean {
    private int id;
    /**
     * Spelled carModeName here but carModelName in the detail and param beans, so the reply key
     * has to match this spelling.
     */
    private String carModeName;
    private String dealerName;
    private long appointmentTime;
    /**
     * 20291001 已提交、20291002 已确认、20291003 已完成、20291004 已取消
     */
    private int appointmentStatus;

    public int getId() {
        return id;
    }

    public String getCarModeName() {
        return carModeName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public int getAppointmentStatus() {
        return appointmentStatus;
    }
}
