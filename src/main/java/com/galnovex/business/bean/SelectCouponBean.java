/*
 * Splits the coupons for an order into a usable list and an unusable list of
 * MyCouponBean.RowsBean, each with its own count. The counts are separate fields and are not
 * computed from the list sizes here.
 */
package com.galnovex.business.bean;

import com.galnovex.common.bean.MyCouponBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Des 下单可用/不可用优惠券
 */
public class SelectCouponBean implements Serializable {

    private int useCount;
    private int unuseCount;
    private List<MyCouponBean.RowsBean> use;
    private List<MyCouponBean.RowsBean> unuse;

    public int getUseCount() {
        return useCount;
    }

    public int getUnuseCount() {
        return unuseCount;
    }

    public List<MyCouponBean.RowsBean> getUse() {
        return use;
    }

    public List<MyCouponBean.RowsBean> getUnuse() {
        return unuse;
    }
}
