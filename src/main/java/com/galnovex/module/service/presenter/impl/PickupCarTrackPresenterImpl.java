/*
 * Serves the pickup-car tracking screen with two requests keyed by the same order id: the driver
 * info and the track info. Each forwards a non-null result to its view method and drops a null
 * one.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.DriverInfoBean;
import com.galnovex.module.service.bean.PickupTrackBean;
import com.galnovex.module.service.presenter.IPickupCarTrackPresenter;

public class PickupCarTrackPresenterImpl
        extends BasePresenterImp<IPickupCarTrackPresenter.IPickupCarTrackView, IServiceApi>
        implements IPickupCarTrackPresenter{

    public PickupCarTrackPresenterImpl(IPickupCarTrackView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IPickupCarTrackView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getDriverInfo(int orderId) {
        api.getDriverInfo(orderId, new HttpCallback<DriverInfoBean>() {
            @Override
            public void onSuccess(DriverInfoBean data) {
                // Progress ends on every outcome, including a null body, while the view only
                // receives non-null driver info.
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

    @Override
    public void getTrackInfo(int orderId) {
        api.getPickupCarTrackInfo(orderId, new HttpCallback<PickupTrackBean>() {
            @Override
            public void onSuccess(PickupTrackBean data) {
                // The track request never touches the progress indicator, and both a null body and
                // a failure leave the view with no callback at all.
                if (data != null) {
                    view.getTrackInfoSucc(data);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
