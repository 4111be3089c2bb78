/*
 * Pairs a pick-up order with the log of its driver status changes, where each entry is a creation
 * time and an integer status code.
 */
package com.galnovex.module.service.bean;

import java.util.List;

/**
 * 取送车进度：司机状态日志及订单信息
 */
public class PickupCarProgressBean {
    private List<StatusLogBean> statusLog;
    private PickupCarDetailBean pickOrderBO;

    public List<StatusLogBean> getStatusLog() {
        return statusLog;
    }

    public PickupCarDetailBean getPickOrderBO() {
        return pickOrderBO;
    }

    public static class StatusLogBean {
        /**
         * Entries keep the order of the reply, and nothing here sorts them by creationtime.
         */
        private long creationtime;
        private int driverStatus;

        public long getCreationtime() {
            return creationtime;
        }

        public int getDriverStatus() {
            return driverStatus;
        }
    }
}
