/*
 * Maps each coupon type to a display name and a numeric code. getName scans values() in order, so
 * getName(30631002) returns the VOUCHER name, and any code outside the four listed gives the empty
 * string.
 */
package com.galnovex.business.bean;

/**
 * @Des 优惠券类型
 */
public enum CouponTypeEnum {

    FULL_DISCOUNT("满减券", 30631001),
    VOUCHER("代金券", 30631002),
    EXCHANGE("兑换券", 30631003),
    COOPERATIVE_BUSINESS("合作券", 30631004);

    private String strName;
    private int code;

    CouponTypeEnum(String strName, int code) {
        this.strName = strName;
        this.code = code;
    }

    /**
     * An unknown code gives "".
     */
    public static String getName(int code) {
        for (CouponTypeEnum type : values()) {
            if (type.code == code) {
                return type.strName;
            }
        }
        return "";
    }
}
