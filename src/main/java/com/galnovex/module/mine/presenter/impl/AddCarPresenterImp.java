/*
 * Presenter for adding a car: each method forwards to the mine API and, on success, passes the
 * result to the view only while isAttachedView holds. A failure of either request leaves the view
 * untouched.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.IAddCarPresenter;

public class AddCarPresenterImp extends BasePresenterImp<IAddCarPresenter.IAddCarView,IMineApi> implements IAddCarPresenter {
    public AddCarPresenterImp(IAddCarView view) {
        super(view);
    }

    /**
     * Supplies the API object as a MineApiImp built on the same view.
     */
    @Override
    protected IMineApi getApi(IAddCarView view) {
        return new MineApiImp(view);
    }

    /**
     * carListParam is a String sent as is, and the success callback passes the server's string
     * reply to addCarSucc.
     */
    @Override
    public void addNewCar(String carListParam) {
        api.addNewCar(carListParam, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAttachedView()) {
                    view.addCarSucc(s);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void verifyCarByEngine(String engineCode, String vin) {
        // Passes an empty licence number, so verification here relies on the engine code and VIN
        // alone.
        api.verifyCarByEngine(engineCode, vin, "", new HttpCallback() {

            // Raw callback, so the response body arrives as an Object and is not read.
            @Override
            public void onSuccess(Object o) {
                if (isAttachedView()) {
                    view.verifyCarSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
