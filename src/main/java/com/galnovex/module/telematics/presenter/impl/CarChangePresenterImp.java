/*
 * Presenter for choosing the active car. carList requests the user's cars through CarChangeApiImp,
 * and chooseCar selects one by oid. Both report success and failure to the view, which is called
 * only while isAttachedView() returns true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.ICarChangeApi;
import com.galnovex.module.telematics.api.impl.CarChangeApiImp;
import com.galnovex.module.telematics.presenter.ICarChangePresenter;
import com.galnovex.module.telematics.response.CarInfoResponse;

import java.util.List;

public class CarChangePresenterImp
extends BasePresenterImp<ICarChangePresenter.ICarChangeView, ICarChangeApi>
        implements ICarChangePresenter {
    public CarChangePresenterImp(ICarChangeView carChangeView) {
        super(carChangeView);
    }

    /**
     * Creates the api around the same view this presenter serves.
     */
    @Override
    protected ICarChangeApi getApi(ICarChangeView carChangeView) {
        return new CarChangeApiImp(carChangeView);
    }


    @Override
    public void carList() {

        // On success the parsed List of CarInfo is delivered directly. On failure only the numeric
        // result code is passed, so a result code of 401 reaches carListFail as 401.
        api.carList( new HttpCallback<List<CarInfoResponse.CarInfo>>() {
            @Override
            public void onSuccess(List<CarInfoResponse.CarInfo> carInfos) {
                if(isAttachedView()){
                    view.carListSucc(carInfos);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

                if(isAttachedView()){
                    view.carListFail(httpResponse.getResultCode());
                }

            }
        });
    }

    @Override
    public void chooseCar(String oid ) {
        // The response body is ignored; the view learns only whether the selection succeeded or
        // failed, with no error details.
        api.chooseCar(oid, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if(isAttachedView())
                    view.chooseCarSucc();
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                if(isAttachedView())
                    view.chooseCarFail();
            }
        });
    }

}
