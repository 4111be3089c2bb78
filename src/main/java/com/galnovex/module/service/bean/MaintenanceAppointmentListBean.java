/*
 * Wraps one page of maintenance appointments; rows has no setter and stays null until
 * deserialization fills it.
 */
package com.galnovex.module.service.bean;

import java.util.List;

/**
 * 保养预约分页列表
 */
public class MaintenanceAppointmentListBean {

    private List<MaintenanceAppointmentBean> rows;

    public List<MaintenanceAppointmentBean> getRows() {
        return rows;
    }
}
