/*
 * Loads one maintenance appointment's detail by sending its id, an isAppoint flag and a
 * latitude/longitude pair to the service API. Progress is dismissed on both outcomes, and only
 * success reaches the view.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.MaintenanceAppointmentBean;
import com.galnovex.module.service.presenter.IMaintainAppointmentDetailPresenter;

public class MaintainAppointmentDetailPresenterImpl
        extends BasePresenterImp<IMaintainAppointmentDetailPresenter.IMaintainAppointmentDetailView, IServiceApi>
        implements IMaintainAppointmentDetailPresenter {

    public MaintainAppointmentDetailPresenterImpl(IMaintainAppointmentDetailView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IMaintainAppointmentDetailView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getAppointmentDetail(int id, boolean isAppoint, double lat, double lon) {
        // The flag and the lat and lon doubles are forwarded as given, with no range check, and
        // the presenter itself does not use them.
        api.getMaintainAppointmentDetail(id, isAppoint, lat, lon, new HttpCallback<MaintenanceAppointmentBean>() {
            @Override
            public void onSuccess(MaintenanceAppointmentBean o) {
                // Progress is dismissed before the detail is delivered, so the view's success
                // handler runs with the indicator already hidden.
                view.dismissProgress();
                view.getAppointmentDetailSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
