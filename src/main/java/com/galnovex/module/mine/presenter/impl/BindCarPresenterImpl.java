/*
 * Presenter for binding a car: it loads the car model list and verifies a car by engine code, VIN
 * and licence number through the mine API. Its callbacks call the view directly, with no
 * isAttachedView check, and close the progress indicator on failure.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.CarModelBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.IBindCarPresenter;

import java.util.List;

public class BindCarPresenterImpl extends BasePresenterImp<IBindCarPresenter.IBindCarView,IMineApi> implements IBindCarPresenter {
    public BindCarPresenterImpl(IBindCarView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IBindCarView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getCarModelList() {
        api.getCarModelList(new HttpCallback<List<CarModelBean>>() {

            // Success does not call dismissProgress here, unlike both failure paths in this class.
            @Override
            public void onSuccess(List<CarModelBean> carModelList) {
                view.getCarModelListSucc(carModelList);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void verifyCarByEngine(String engineCode, String vin, String licenseNo) {
        // licenseNo is forwarded as given, unlike AddCarPresenterImp, which sends an empty one.
        api.verifyCarByEngine(engineCode, vin, licenseNo, new HttpCallback() {

            // dismissProgress runs before verifyCarSucc, so the indicator is already closed when
            // the view reacts to success.
            @Override
            public void onSuccess(Object data) {
                view.dismissProgress();
                view.verifyCarSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
