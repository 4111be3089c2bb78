/*
 * Presenter for vehicle inspection. getCarDetectionBack asks CarDetectionApiImp for the latest
 * inspection data and hands the parsed CarStatueResponse to the view unchanged, but only while
 * isAttachedView() returns true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.ICarDetectionApi;
import com.galnovex.module.telematics.api.impl.CarDetectionApiImp;
import com.galnovex.module.telematics.presenter.ICarDetectionPresenter;
import com.galnovex.module.telematics.response.CarStatueResponse;

/**
 *  车辆检测
 */
public class CarDetectionPresenterImp
extends BasePresenterImp<ICarDetectionPresenter.ICarDetectionView, ICarDetectionApi>
        implements ICarDetectionPresenter{
    public CarDetectionPresenterImp(ICarDetectionView carDetectionView) {
        super(carDetectionView);
    }

    /**
     * Builds the api around the same view, so both refer to one screen.
     */
    @Override
    protected ICarDetectionApi getApi(ICarDetectionView carDetectionView) {
        return new CarDetectionApiImp(carDetectionView);
    }

    @Override
    public void getCarDetectionBack() {
        // The callback is typed with CarStatueResponse, so onSuccess receives an already parsed
        // object and forwards it without changes.
        api.getCarDetectionBackBean( new HttpCallback<CarStatueResponse>() {
            @Override
            public void onSuccess(CarStatueResponse o) {
                if(isAttachedView()){
                    view.getCarDetectionSucc(o);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

            }
        });
    }


}
