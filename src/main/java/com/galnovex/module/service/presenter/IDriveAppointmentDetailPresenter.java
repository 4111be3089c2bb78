/*
 * Loads one drive appointment by its int id and saves a comment on it; the save callback returns
 * just the nested DriveAppointmentDetialBean.CommentBean, not a fresh detail bean.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.DriveAppointmentDetialBean;

public interface IDriveAppointmentDetailPresenter extends IBasePresenter {

    interface IDriveAppointmentDetailView extends IBaseView {
        void getDetailSucc(DriveAppointmentDetialBean detialBean);
        void saveDriveCommentSucc(DriveAppointmentDetialBean.CommentBean commentBean);
    }

    void getDetail(int appointmentId);
    void saveDriveComment(int appointmentId, String comment);
    }
