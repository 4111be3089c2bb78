/*
 * Holds the driver's recorded route for a pick-up order as two lists of point strings, plus a list
 * of points where a status occurred.
 */
package com.galnovex.module.service.bean;

import java.util.List;

/**
 * 取送车轨迹：坐标均为 "lat|lon"
 */
public class PickupTrackBean {
    /**
     * 司机前往取车点途经的坐标
     */
    private List<String> await;
    /**
     * 司机驾车途经的坐标
     */
    private List<String> drive;
    /**
     * 各状态发生的坐标
     */
    private List<PointBean> point;

    public List<String> getAwait() {
        return await;
    }

    public List<String> getDrive() {
        return drive;
    }

    public List<PointBean> getPoint() {
        return point;
    }

    public static class PointBean {
        /**
         * status is a String here, whereas driverStatus in PickupCarProgressBean is an int.
         */
        private String status;
        /**
         * The same "lat|lon" form; String.split takes a regex, so split on "\\|" before parsing
         * the two numbers.
         */
        private String point;
        private String content;

        public String getStatus() {
            return status;
        }

        public String getPoint() {
            return point;
        }

        public String getContent() {
            return content;
        }
    }
}
