/*
 * Defines the contract between the coupon-selection screen and its presenter. The presenter loads
 * pages of available coupons and sends use or write-off requests for lists of strings. The view
 * receives each loaded page through getCouponListSucc.
 */
package com.galnovex.business.presenter;

import com.galnovex.business.bean.SelectCouponBean;
import com.galnovex.business.bean.SelectCouponParam;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.List;

public interface ISelectCouponPresenter extends IBasePresenter {
    void getCouponList(int page,SelectCouponParam param);
    void useCoupon(List<String> list);
    void writeOffCoupon(List<String> list);
    interface ISelectCouponView extends IBaseView {
        void getCouponListSucc(SelectCouponBean bean);
    }
}
