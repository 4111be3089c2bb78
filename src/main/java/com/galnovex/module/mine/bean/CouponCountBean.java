/*
 * Holds a count alongside an integer coupon status code, stored and returned through plain setters
 * and getters with no checks.
 */
package com.galnovex.module.mine.bean;

public class CouponCountBean {

    private int count;
    private int couponStatus;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }
}
