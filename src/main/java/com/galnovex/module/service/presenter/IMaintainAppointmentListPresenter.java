/*
 * Pages through maintenance appointments by type and page number, receiving each page as one
 * MaintenanceAppointmentListBean, and cancels or deletes an appointment by its int id, with a
 * separate success callback for each action.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.MaintenanceAppointmentListBean;

public interface IMaintainAppointmentListPresenter extends IBasePresenter {

    interface IMaintainAppointmentListView extends IBaseView {
        void getAppointmentListSucc(MaintenanceAppointmentListBean appointmentListBean);
        void cancelAppointmentSucc();
        void deleteAppointmentSucc();
    }

    void getAppointmentList(int type, int pageNo);

    void cancelAppointment(int appointmentId);

    void deleteAppointment(int appointmentId);

    }
