/*
 * Carries coupon list query filters. None of them has a setter, so an instance keeps the defaults
 * 0 and null, which the class comment reads as no limit, unless it is filled reflectively.
 */
package com.galnovex.business.bean;

/**
 * @Des 优惠券列表查询参数（0或空表示不限）
 */
public class CouponListParam {

    private int limit;
    private int page;
    private String dealerCode;
    private int modelCode;
    private int couponStatus;
    private int couponType;

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public int getModelCode() {
        return modelCode;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public int getCouponType() {
        return couponType;
    }
}
