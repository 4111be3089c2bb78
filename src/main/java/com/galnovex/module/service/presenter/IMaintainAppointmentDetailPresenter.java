/*
 * Loads one maintenance appointment as a MaintenanceAppointmentBean; besides the int id, the
 * request carries an isRepair flag and a latitude and longitude as doubles.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.MaintenanceAppointmentBean;

public interface IMaintainAppointmentDetailPresenter extends IBasePresenter {

    interface IMaintainAppointmentDetailView extends IBaseView {
        void getAppointmentDetailSucc(MaintenanceAppointmentBean appointmentBean);
    }

    void getAppointmentDetail(int appointmentId, boolean isRepair, double lat, double lng);

    }
