/*
 * Maps four coupon kinds to a display name and an int code. Static lookups by name or by code scan
 * values() in declaration order and return 0, an empty string, or null when nothing matches.
 */
package com.galnovex.module.mine.bean;

public enum MyCouponTypeEnum {

    FULL_DISCOUNT("满减券", 30631001),
    VOUCHER("代金券", 30631002),
    EXCHANGE("兑换券", 30631003),
    COOPERATIVE_BUSINESS("合作券", 30631004);

    private String strName;
    private int code;

    MyCouponTypeEnum(String strName, int code) {
        this.strName = strName;
        this.code = code;
    }

    public String getStrName() {
        return strName;
    }

    /**
     * Enum constants are shared single instances, so this setter (and setCode) changes the value
     * every user sees and what the lookups match.
     */
    public void setStrName(String strName) {
        this.strName = strName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static int getCode(String name) {
        for (MyCouponTypeEnum mcte : values()) {
            if (mcte.strName.equals(name)) {
                return mcte.code;
            }
        }
        return 0;
    }

    public static String getName(int code) {
        for (MyCouponTypeEnum mcte : values()) {
            if (mcte.code == code) {
                return mcte.strName;
            }
        }
        return "";
    }

    public static MyCouponTypeEnum getInstance(int code) {
        for (MyCouponTypeEnum mcte : values()) {
            if (mcte.code == code) {
                return mcte;
            }
        }
        return null;
    }

}
