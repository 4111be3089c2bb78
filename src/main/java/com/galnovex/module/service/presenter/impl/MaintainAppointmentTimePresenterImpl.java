/*
 * Fetches appointment time data for the maintenance appointment screen with a single request,
 * passing the caller's param and timeRange strings to the API unchanged and handing the resulting
 * list to the view.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.AppointmentTimeBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.presenter.IMaintainAppointmentTimePresenter;

import java.util.List;

public class MaintainAppointmentTimePresenterImpl
        extends BasePresenterImp<IMaintainAppointmentTimePresenter.IMaintainAppointmentTimeView, IServiceApi>
        implements IMaintainAppointmentTimePresenter{

    public MaintainAppointmentTimePresenterImpl(IMaintainAppointmentTimeView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IMaintainAppointmentTimeView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getStationCount(String param, String timeRange) {
        // On success a null list is dropped, so getStationCountSucc only ever receives a non-null
        // list; on failure the view's progress indicator is dismissed instead.
        api.getStationCount(param, timeRange, new HttpCallback<List<AppointmentTimeBean>>() {
            @Override
            public void onSuccess(List<AppointmentTimeBean> data) {
                if (data != null) {
                    view.getStationCountSucc(data);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
