/*
 * Forwards each test-drive request from the view to the service API and turns each reply into
 * exactly one view callback. A failed car model or province request only dismisses the progress
 * indicator, while the verification code and the commit each have their own failure callback. No
 * state is kept between calls, so they can run in any order.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.CarModelBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.DriveAppointmentParam;
import com.galnovex.module.service.presenter.ITestDrivePresenter;

import java.util.List;

/**
 * Presenter for booking a test drive: car models, the region tree, the SMS code and the commit.
 */
public class TestDrivePresenterImpl extends BasePresenterImp<ITestDrivePresenter.ITestDriveView, IServiceApi>
        implements ITestDrivePresenter {

    public TestDrivePresenterImpl(ITestDriveView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(ITestDriveView view) {
        // Supplies the IServiceApi used as api below, built around the same view.
        return new ServiceApiImpl(view);
    }

    @Override
    public void getCarModelList() {
        api.getCarModelList(new HttpCallback<List<CarModelBean>>() {
            @Override
            public void onSuccess(List<CarModelBean> list) {
                view.getCarModelListSucc(list);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // On failure the view only hides its progress; the view gets no error callback for
                // the car model list.
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getProvinceList() {
        // The region tree arrives as a raw String and is passed to the view without parsing.
        api.getProvinceList(new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                view.getProvinceListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getVerifyCode(String phone, int verifyType) {
        // verifyType is passed through unchanged, and the reply string goes to the view untouched.
        api.getVerifyCode(phone, verifyType, new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                view.getVerifyCodeSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.getVerifyCodeFailed();
            }
        });
    }

    @Override
    public void commitAppointment(DriveAppointmentParam param) {
        // The reply is the id of the new appointment.
        api.commitAppointment(param, new HttpCallback<String>() {
            @Override
            public void onSuccess(String id) {
                view.commitAppointmentSucc(id);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // Any failure leads to the same commitAppointmentFailed, with no details taken
                // from response.
                view.commitAppointmentFailed();
            }
        });
    }
}
