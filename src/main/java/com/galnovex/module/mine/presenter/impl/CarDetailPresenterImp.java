/*
 * Presenter for one car's detail screen: it fetches a car by id, saves edits held in a
 * CarDetailBean, and unbinds a car by id. Every callback first checks isAttachedView, so results
 * that arrive after the view has detached are dropped. Modify and unbind report both success and
 * failure to the view, while a failed detail fetch reports nothing.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.ICarDetailPresenter;

public class CarDetailPresenterImp extends BasePresenterImp<ICarDetailPresenter.ICarDetailView,IMineApi> implements ICarDetailPresenter {
    public CarDetailPresenterImp(ICarDetailView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(ICarDetailView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getCarDetailInfo(int carId) {
        api.getCarDetailInfo(carId, new HttpCallback<CarDetailBean>() {
            @Override
            public void onSuccess(CarDetailBean carDetailBean) {
                if (isAttachedView()) {
                    view.getCarDetailSucc(carDetailBean);
                }
            }
            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void modifyCarInfo(CarDetailBean carDetailBean) {
        // The whole bean is sent, so the view has to fill it with the edited values before
        // calling. The reply body is not read.
        api.modifyCarInfo(carDetailBean, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isAttachedView()) {
                    view.modifyCarInfoSucc();
                }
            }
            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.modifyCarInfoFailed();
                }
            }
        });
    }

    @Override
    public void unbindCar(int carId) {
        // Unbinding goes by id only, and the view learns the outcome from unbindCarSucc or
        // unbindCarFailed.
        api.unbindCar(carId,new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                if (isAttachedView()) {
                    view.unbindCarSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.unbindCarFailed();
                }
            }
        });
    }
}
