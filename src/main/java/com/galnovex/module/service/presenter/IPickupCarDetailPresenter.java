/*
 * Backs a pickup order detail view with four independent requests, each answered by one callback:
 * the order detail by id and order number, coupons by a CouponListParam, and the driver info and
 * progress log, both keyed by an int order id. Nothing in the contract orders these calls.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.CouponListParam;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.CouponBean;
import com.galnovex.module.service.bean.DriverInfoBean;
import com.galnovex.module.service.bean.PickupCarDetailBean;
import com.galnovex.module.service.bean.PickupCarProgressBean;

public interface IPickupCarDetailPresenter  extends IBasePresenter {

    interface IPickupCarDetailView extends IBaseView {
        void getDetailSucc(PickupCarDetailBean detailBean);
        void getCouponListSucc(CouponBean couponBean);
        void getDriverInfoSucc(DriverInfoBean driverInfoBean);
        void getProgressInfoSucc(PickupCarProgressBean progressBean);
    }

    void getDetail(int id, String orderNo);

    void getCouponList(CouponListParam param);

    void getDriverInfo(int orderId);

    void getProgressInfo(int orderId);

    }
