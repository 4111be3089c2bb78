/*
 * Connects the maintenance appointment list screen to the service API: each public method issues
 * one asynchronous request through the inherited api field and reports back through the inherited
 * view field. The list request is paged by the caller's page and pageSize, while cancel and delete
 * each act on a single appointment id. The callbacks only call view methods, so the presenter
 * keeps no state of its own between requests.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.MaintenanceAppointmentListBean;
import com.galnovex.module.service.presenter.IMaintainAppointmentListPresenter;

public class MaintainAppointmentPresenterImpl
        extends BasePresenterImp<IMaintainAppointmentListPresenter.IMaintainAppointmentListView, IServiceApi>
        implements IMaintainAppointmentListPresenter{

    public MaintainAppointmentPresenterImpl(IMaintainAppointmentListView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IMaintainAppointmentListView view) {
        // Each presenter instance supplies its own ServiceApiImpl, constructed with the same view
        // it was given.
        return new ServiceApiImpl(view);
    }

    @Override
    public void getAppointmentList(int page, int pageSize) {
        api.getMaintainAppointmentList(page, pageSize, new HttpCallback<MaintenanceAppointmentListBean>() {
            @Override
            public void onSuccess(MaintenanceAppointmentListBean data) {
                // showEmptyView(0) runs on both success and failure, so the view gets the same
                // call whatever the outcome; on success it comes before the data is delivered.
                view.showEmptyView(0);
                view.getAppointmentListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }

    @Override
    public void cancelAppointment(int appointmentId) {
        api.cancelMaintainAppointment(appointmentId, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Progress is dismissed on both paths, and the untyped response body is ignored,
                // so success is signalled only by the cancelAppointmentSucc call itself.
                view.dismissProgress();
                view.cancelAppointmentSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void deleteAppointment(int appointmentId) {
        api.deleteMaintainAppointment(appointmentId, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.dismissProgress();
                view.deleteAppointmentSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
