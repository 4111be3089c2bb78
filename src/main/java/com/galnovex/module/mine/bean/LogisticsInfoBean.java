/*
 * Nests a tracking result: the carrier name and phone on the outside, and InfoBean inside with the
 * waybill number nu, the state and the DataBean track points. Every level is a plain holder with
 * no logic, so any getter returns null for a value that was never set.
 */
package com.galnovex.module.mine.bean;

import java.util.List;

/**
 * 物流信息：info.state 为物流状态码（见 LogisticsStatus），data 为轨迹，time 格式 yyyy-MM-dd HH:mm:ss
 */
public class LogisticsInfoBean {

    private String comName;
    private String telPhone;
    private InfoBean info;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String nu;
        /**
         * state is a String while LogisticsStatus.getName takes an int, so it must be parsed
         * first; Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String state;
        /**
         * Null until set; the list keeps whatever order it was given, since nothing here sorts it.
         */
        private List<DataBean> data;

        public String getNu() {
            return nu;
        }

        public void setNu(String nu) {
            this.nu = nu;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * time is plain text, so comparing or sorting track points by time needs it parsed
             * first.
             */
            private String time;
            /**
             * This status is text, separate from the numeric state kept on InfoBean.
             */
            private String status;
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
