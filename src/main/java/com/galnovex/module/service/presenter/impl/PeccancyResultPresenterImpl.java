/*
 * Drives the peccancy result screen with three independent requests: the car list, the main info
 * for one car identified by VIN, plate and engine number, and the peccancy list for a car id. Each
 * result goes straight from its callback to the matching view method without being stored here.
 * The main-info and list requests both end the view's progress and refresh state on failure, and
 * the list request also ends them on success.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.PeccancyDetailBean;
import com.galnovex.module.service.bean.PeccancyMainInfo;
import com.galnovex.module.service.presenter.IPeccancyResultPresenter;

import java.util.ArrayList;
import java.util.List;

public class PeccancyResultPresenterImpl
        extends BasePresenterImp<IPeccancyResultPresenter.IPeccancyResultView, IServiceApi>
        implements IPeccancyResultPresenter{

    public PeccancyResultPresenterImpl(IPeccancyResultView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IPeccancyResultView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getCarList() {
        api.getCarList(new HttpCallback<ArrayList<CarDetailBean>>() {
            @Override
            public void onSuccess(ArrayList<CarDetailBean> data) {
                view.getCarListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getMainInfo(String vin, String licensePlateNo, String engineNo) {
        // The API takes engineNo first, then vin and licensePlateNo, so the argument order here
        // differs from this method's own signature.
        api.getPeccancyMainInfo(engineNo, vin, licensePlateNo, new HttpCallback<List<PeccancyMainInfo>>() {
            @Override
            public void onSuccess(List<PeccancyMainInfo> data) {
                view.getMainInfoSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
                view.setRefreshComplete();
            }
        });
    }

    @Override
    public void getPeccancyList(int carId) {
        api.getPeccancyList(carId, new HttpCallback<List<PeccancyDetailBean>>() {
            @Override
            public void onSuccess(List<PeccancyDetailBean> data) {
                // Progress and refresh are closed before the data is handed over, so the view is
                // already out of its loading state when getPeccancyListSucc runs.
                view.dismissProgress();
                view.setRefreshComplete();
                view.getPeccancyListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
                view.setRefreshComplete();
            }
        });
    }
}
