/*
 * Backs the pickup-car order detail screen with four separate requests: the order detail by id and
 * number, its progress, the driver info for the order, and a coupon list built from a
 * CouponListParam. Each success callback forwards its bean to a matching view method. The detail,
 * progress and driver requests dismiss the view's progress indicator on both success and failure,
 * while the coupon request leaves progress untouched and does nothing on failure.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.CouponListParam;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.CouponBean;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.DriverInfoBean;
import com.galnovex.module.service.bean.PickupCarDetailBean;
import com.galnovex.module.service.bean.PickupCarProgressBean;
import com.galnovex.module.service.presenter.IPickupCarDetailPresenter;

public class PickupCarDetailPresenterImpl
        extends BasePresenterImp<IPickupCarDetailPresenter.IPickupCarDetailView, IServiceApi>
        implements IPickupCarDetailPresenter{

    public PickupCarDetailPresenterImpl(IPickupCarDetailView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IPickupCarDetailView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getDetail(int orderId, String orderNo) {
        // Both identifiers are forwarded unchanged, in the same order as this method's parameters.
        api.getPickupCarOrderDetail(orderId, orderNo, new HttpCallback<PickupCarDetailBean>() {
            @Override
            public void onSuccess(PickupCarDetailBean data) {
                view.dismissProgress();
                view.getDetailSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getProgressInfo(int orderId) {
        api.getPickupCarProgress(orderId, new HttpCallback<PickupCarProgressBean>() {
            @Override
            public void onSuccess(PickupCarProgressBean data) {
                view.dismissProgress();
                view.getProgressInfoSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getCouponList(CouponListParam param) {
        api.getCouponList(param, new HttpCallback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean data) {
                // Coupon results are forwarded as they arrive, with no null check, unlike the
                // driver info request below.
                view.getCouponListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getDriverInfo(int orderId) {
        api.getDriverInfo(orderId, new HttpCallback<DriverInfoBean>() {
            @Override
            public void onSuccess(DriverInfoBean data) {
                // Progress is dismissed before the null check, so a null driver response still
                // ends the loading state, but getDriverInfoSucc is then skipped.
                view.dismissProgress();
                if (data != null) {
                    view.getDriverInfoSucc(data);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
