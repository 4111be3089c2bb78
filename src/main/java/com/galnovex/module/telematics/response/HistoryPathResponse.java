/*
 * One trajectory point as a latitude and longitude pair of doubles, read through getters; both are
 * 0.0 when never set.
 */
package com.galnovex.module.telematics.response;

/**
 * 历史轨迹上的一个点（经度字段名沿用接口的 longtityde）
 */
public class HistoryPathResponse {
    private double latitude;
    private double longtityde;

    public double getLatitude() {
        return latitude;
    }

    public double getLongtityde() {
        return longtityde;
    }
}
