package com.galnovex.module.mine.presenter;

import com.galnovex.business.bean.CouponListParam;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.MyCouponBean;

import java.util.List;

public interface ICouponListPresenter extends IBasePresenter {
    /**
     * 获取优惠券列表
     */
    void getCouponList(CouponListParam couponListParam);

    /**
     * Overload that takes the page and the coupon statuses directly instead of a CouponListParam.
     * Both overloads report through getCouponListSucc.
     */
    void getCouponList(int page, List<Integer> statusList);

    interface ICouponListView extends IBaseView{
        /**
         * 获取优惠券列表成功
         */
        void getCouponListSucc(MyCouponBean myCouponBean);
    }

}
