/*
 * Maps the nearby gas station reply: a status code and a reason at the top and, under result, a
 * list of stations, each with a name, address, brand, distance and coordinates. Every field is
 * read through a getter, and deserialization fills them.
 */
package com.galnovex.module.service.bean;

import java.util.List;

/**
 * 周边加油站查询结果（第三方加油站接口）：resultcode 为 "200" 时 result.data 为油站列表，否则 reason 为原因
 */
public class GasStationBean {
    /**
     * resultcode is a String, so compare it with equals("200") rather than ==.
     */
    private String resultcode;
    private String reason;
    private ResultBean result;

    public String getResultcode() {
        return resultcode;
    }

    public String getReason() {
        return reason;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String address;
            private String brandname;
            /**
             * 距离，米
             */
            private int distance;
            /**
             * Latitude and longitude arrive as strings and must be parsed, for example with
             * Double.parseDouble, before they are used as numbers.
             */
            private String lat;
            private String lon;

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getBrandname() {
                return brandname;
            }

            public int getDistance() {
                return distance;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }
    }
}
