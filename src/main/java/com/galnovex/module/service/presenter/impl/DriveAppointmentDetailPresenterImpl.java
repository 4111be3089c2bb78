/*
 * Loads one test-drive appointment's detail by id and saves a comment against an appointment id.
 * The detail goes to getDetailSucc, or the view shows its empty state with 0 if the request fails.
 * After saving, the view receives the CommentBean returned by the server rather than one built
 * from the text that was sent.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.DriveAppointmentDetialBean;
import com.galnovex.module.service.presenter.IDriveAppointmentDetailPresenter;

public class DriveAppointmentDetailPresenterImpl
        extends BasePresenterImp<IDriveAppointmentDetailPresenter.IDriveAppointmentDetailView, IServiceApi>
        implements IDriveAppointmentDetailPresenter {

    public DriveAppointmentDetailPresenterImpl(IDriveAppointmentDetailView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IDriveAppointmentDetailView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getDetail(int id) {
        // The id is forwarded unchanged, and no progress dismissal happens on either path here.
        api.getAppointmentDetail(id, new HttpCallback<DriveAppointmentDetialBean>() {
            @Override
            public void onSuccess(DriveAppointmentDetialBean o) {
                view.getDetailSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }

    @Override
    public void saveDriveComment(int appointmentId, String comment) {
        // appointmentId and comment are passed through without checks, and the CommentBean type
        // ties the response to the nested comment shape of the detail bean.
        api.saveDriveComment(appointmentId, comment, new HttpCallback<DriveAppointmentDetialBean.CommentBean>() {
            @Override
            public void onSuccess(DriveAppointmentDetialBean.CommentBean o) {
                view.saveDriveCommentSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
