/*
 * Lists coupon styles by string code and finds a style from its code.
 */
package com.galnovex.module.mine.bean

/**
 * 优惠券样式
 */
enum class CouponStyle(val code: String) {
    BLUE("blue"),
    YELLOW("yellow"),
    RED("red"),
    GREEN("green");

    companion object {
        @JvmStatic
        fun getInstance(code: String): CouponStyle? {
            // The match is exact and case-sensitive, so an unknown code such as "Blue" returns
            // null.
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return null
        }
    }
}
