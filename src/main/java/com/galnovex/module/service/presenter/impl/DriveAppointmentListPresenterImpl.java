/*
 * Fetches the test-drive appointment list with no parameters and forwards it to the view, or shows
 * an error view built from the failed response.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.DriveAppointmentListBean;
import com.galnovex.module.service.presenter.IDriveAppointmentListPresenter;

import java.util.List;

public class DriveAppointmentListPresenterImpl extends BasePresenterImp<IDriveAppointmentListPresenter.IDriveAppointmentListView, IServiceApi> implements IDriveAppointmentListPresenter {
    public DriveAppointmentListPresenterImpl(IDriveAppointmentListView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IDriveAppointmentListView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getAppointmentList() {
        // Failure shows the error view with the response rather than the empty view that the
        // address and dealer lists use, and it does not call dismissProgress.
        api.getAppointmentList(new HttpCallback<List<DriveAppointmentListBean>>() {
            @Override
            public void onSuccess(List<DriveAppointmentListBean> o) {
                view.getAppointmentListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showErrorView(response);
            }
        });
    }
}
