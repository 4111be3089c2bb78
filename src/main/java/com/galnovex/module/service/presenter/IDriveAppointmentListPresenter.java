/*
 * Fetches the drive appointment list with no arguments, so there is no paging here; the list
 * arrives in one getAppointmentListSucc call.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.DriveAppointmentListBean;

import java.util.List;

public interface IDriveAppointmentListPresenter extends IBasePresenter {
    interface IDriveAppointmentListView extends IBaseView{
        void getAppointmentListSucc(List<DriveAppointmentListBean> list);
    }

    void getAppointmentList();
    }
