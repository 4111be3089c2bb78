/*
 * Presenter for the charging-reservation screen, which forwards each request to an
 * AppointReChargeApiImp built around the same view. Every method passes a typed HttpCallback whose
 * success value goes to the matching view method. The reservation and remote-result requests also
 * report failures, in the form the view declares. The view is touched only while isAttachedView()
 * returns true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.IAppointReChargeApi;
import com.galnovex.module.telematics.api.impl.AppointReChargeApiImp;
import com.galnovex.module.telematics.presenter.IAppointReChargePresenter;
import com.galnovex.module.telematics.response.LastRemoteResponse;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

public class AppointReChargePresenterImp
extends BasePresenterImp<IAppointReChargePresenter.IAppointReChargeView, IAppointReChargeApi>
implements IAppointReChargePresenter{
    public AppointReChargePresenterImp(IAppointReChargeView appointReChargeView) {
        super(appointReChargeView);
    }

    /**
     * Creates the api instance, bound to the same view as this presenter.
     */
    @Override
    protected IAppointReChargeApi getApi(IAppointReChargeView appointReChargeView) {
        return new AppointReChargeApiImp(appointReChargeView);
    }

    /**
     * 预约充电
     * @param appointType
     * @param boardingTime
     * @param startTime
     * @param endTime
     * @param maxSoc
     * @param reservationValid
     * @param messageRemind
     * @param noticeRemind
     */
    @Override
    public void aptCharge(String appointType, String boardingTime, String startTime, String endTime, String maxSoc, String reservationValid, String messageRemind, String noticeRemind) {

        // The eight reservation strings keep their order. The success value is a String, which the
        // view receives as its isOpenE9 argument.
        api.aptCharge(appointType, boardingTime, startTime, endTime
                , maxSoc, reservationValid, messageRemind, noticeRemind, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if(isAttachedView()){
                    view.queryAptChargeSucc(s);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                if(isAttachedView()){
                    // Concatenating with "" turns both values into text: a result code of 500
                    // becomes "500", and a null message becomes the string "null" rather than a
                    // null reference.
                    view.queryAptChargeFail(""+httpResponse.getErrMsg(),""+httpResponse.getResultCode());
                }
            }
        });

    }

    /**
     * 获取最近的远程控制结果
     */
    @Override
    public void getLastRemoteResult( String requestId) {

        // The request id selects which remote command's outcome to fetch, and a failure passes the
        // whole HttpResponse to the view.
        api.getLastRemoteResult( requestId, new HttpCallback<LastRemoteResponse>() {
            @Override
            public void onSuccess(LastRemoteResponse s) {
                if(isAttachedView()){
                    view.queryLastRemoteResultSucc(s);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                if(isAttachedView()){
                    view.queryLastRemoteResultFail(httpResponse);
                }
            }
        });
    }



    /**
     * 获取最新车辆状态
     */
    @Override
    public void getLastVehicleStatus() {
        // Fetches the newest vehicle status with no arguments and hands the parsed
        // LastVehicleStatusResponse to the view as is.
        api.getLastVehicleStatus( new HttpCallback<LastVehicleStatusResponse>() {
            @Override
            public void onSuccess(LastVehicleStatusResponse s) {
                if(isAttachedView()){
                    view.queryLastVehicleStatusSucc(s);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

            }
        });
    }

    @Override
    public void getLogin() {
        // The login response is a String, which the view receives as the token in loginSucc.
        api.getLogin( new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if(isAttachedView()){
                    view.loginSucc(s);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {

            }
        });
    }
}
