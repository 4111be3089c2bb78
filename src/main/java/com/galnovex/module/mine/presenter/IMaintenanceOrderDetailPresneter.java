/*
 * Defines the maintenance order detail contract: the presenter loads the order by repairId and a
 * coupon list from a CouponListParam, named couponStatus here. The view receives a
 * MaintenanceOrderDetailBean and a CouponBean, unlike ICouponListView, whose callback takes
 * MyCouponBean; no failure callbacks are declared.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.business.bean.CouponListParam;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.CouponBean;
import com.galnovex.module.mine.bean.MaintenanceOrderDetailBean;

public interface IMaintenanceOrderDetailPresneter extends IBasePresenter {
    /**
     * 查询订单列表详情
     */
    void queryMaintenanceOrderDetail(int repairId);

    /**
     * 查询优惠券列表
     */
    void getCouponList(CouponListParam couponStatus);

    interface IMaintenanceOrderDetailView extends IBaseView{
        /**
         * 查询订单列表详情数据
         */
        void queryMaintenanceOrderDetailSucc(MaintenanceOrderDetailBean detailBean);

        /**
         * 获取优惠券列表数据
         * @param couponBean
         */
        void getCouponListSucc(CouponBean couponBean);
    }

}
