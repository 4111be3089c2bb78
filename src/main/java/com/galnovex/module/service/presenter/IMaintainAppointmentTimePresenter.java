/*
 * Asks for the station counts of one dealer on one booking date, both passed as strings, and
 * receives them as a list of AppointmentTimeBean.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.AppointmentTimeBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.List;

public interface IMaintainAppointmentTimePresenter  extends IBasePresenter{

    interface IMaintainAppointmentTimeView extends IBaseView {
        void getStationCountSucc(List<AppointmentTimeBean> appointmentTimeBeanList);
    }

    void getStationCount(String dealerCode, String bookingDate);

    }
