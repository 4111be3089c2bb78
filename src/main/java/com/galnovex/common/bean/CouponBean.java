/*
 * Holds a page of coupons as a total and a list of rows, with getters and setters and no logic.
 * Each row carries the amount, status and type codes, a validity range and a selection flag.
 */
package com.galnovex.common.bean;

import java.util.List;

/**
 * One page of coupons (coupon/app/couponInfo/pageList). Unlike MyCouponBean.RowsBean, the dates
 * here are millisecond timestamps.
 */
public class CouponBean {
    private int total;
    /**
     * This is null until set, so callers should check it before iterating.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * The amount is kept as a string, so it must be parsed before any arithmetic.
         */
        private String couponAmount;
        private int couponStatus;
        private int couponType;
        /**
         * A millisecond epoch value, as java.util.Date expects, so new Date(effectiveDate) gives
         * the start of validity.
         */
        private long effectiveDate;
        private long expiryDate;
        /**
         * Exposed through isChecked() and setChecked() and used as a selection flag.
         */
        private boolean isChecked;
        /**
         * Dealers the coupon is limited to; empty means every dealer.
         */
        private List<String> stintDealer;

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public long getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(long effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * This may be null as well as empty.
         */
        public List<String> getStintDealer() {
            return stintDealer;
        }

        public void setStintDealer(List<String> stintDealer) {
            this.stintDealer = stintDealer;
        }
    }
}
