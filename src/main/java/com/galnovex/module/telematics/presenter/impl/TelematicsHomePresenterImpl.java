/*
 * Loads a car list and the latest status of one car, forwarding each successful result to the
 * view. Both methods start an asynchronous request through the api and return at once; results
 * arrive later in the view's success callbacks.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.ITelematicsApi;
import com.galnovex.module.telematics.api.impl.TelematicsApiImpl;
import com.galnovex.module.telematics.presenter.ITelematicsHomePresenter;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

import java.util.ArrayList;

public class TelematicsHomePresenterImpl extends BasePresenterImp<ITelematicsHomePresenter.ITelematicsHomeView,ITelematicsApi>
        implements ITelematicsHomePresenter {

    public TelematicsHomePresenterImpl(ITelematicsHomePresenter.ITelematicsHomeView view) {
        super(view);
    }

    @Override
    protected ITelematicsApi getApi(ITelematicsHomePresenter.ITelematicsHomeView view) {
        // Each call builds a new TelematicsApiImpl around the given view.
        return new TelematicsApiImpl(view);
    }

    @Override
    public void getCarList() {
        api.getCarList(new HttpCallback<ArrayList<CarDetailBean>>() {
            @Override
            public void onSuccess(ArrayList<CarDetailBean> response) {
                // The list reference goes to the view exactly as the callback delivered it, with
                // no copy or filtering here.
                view.getCarListSucc(response);
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void getCarStatus(String carId) {
        // carId is passed to the api unchanged, and the returned LastVehicleStatusResponse goes
        // straight to getCarStatusSucc.
        api.getCarStatus(carId, new HttpCallback<LastVehicleStatusResponse>() {
            @Override
            public void onSuccess(LastVehicleStatusResponse response) {
                view.getCarStatusSucc(response);
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }
}
