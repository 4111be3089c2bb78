/*
 * Maps numeric tracking states to labels by a linear scan over values(). Only codes 0, 1, 3 and 5
 * have entries, so for example 2 or 4 gives null.
 */
package com.galnovex.module.mine.bean;

/**
 * 物流状态：状态码与轨迹中显示的状态名称
 */
public enum LogisticsStatus {
    IN_TRANSIT(0, "在途"),
    COLLECTED(1, "揽收"),
    SIGNED(3, "签收"),
    DELIVERING(5, "派件");

    private int code;
    private String name;

    LogisticsStatus(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * An unknown code gives null.
     */
    public static String getName(int code) {
        for (LogisticsStatus status : values()) {
            if (status.code == code) {
                return status.name;
            }
        }
        return null;
    }
}
