/*
 * Presenter for remote car control, which forwards each call to a CarControlApiImp built around
 * the same view. getLogin sends the credential password and returns a parameter string, and
 * getCarControl sends a command. getLastRemote reads a command's outcome by request id, and
 * getLastVehicleStatus reads the car's current state. Every request reports both success and
 * failure, and login outcomes are also logged through LogUtils. The view is called only while
 * isAttachedView() returns true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.module.telematics.api.ICarControlApi;
import com.galnovex.module.telematics.api.impl.CarControlApiImp;
import com.galnovex.module.telematics.presenter.ICarControlPresenter;
import com.galnovex.module.telematics.response.LastRemoteResponse;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

public class CarControlPresenterImp
extends BasePresenterImp<ICarControlPresenter.ICarControlView, ICarControlApi>
implements ICarControlPresenter {
    public CarControlPresenterImp(ICarControlView carControlView) {
        super(carControlView);
    }

    /**
     * Supplies this presenter's api, built around the same view.
     */
    @Override
    protected ICarControlApi getApi(ICarControlView carControlView) {
        return new CarControlApiImp(carControlView);
    }


    /**
     *  获取密码验证值
     */
    @Override
    public void getLogin( String credentialPassword) {
        // The password is passed to the api as is, and the success string is what the view
        // receives in getLoginSucc.
        api.getLogin(  credentialPassword, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // the login result is a credential and is not written to the log
                LogUtils.e("==车控登录成功","");
                if(isAttachedView()){
                    view.getLoginSucc(s);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                // For a failed login, only the numeric result code is logged, turned into text by
                // concatenation; for example, 403 becomes "403".
                LogUtils.e("==车控登录失败",""+httpResponse.getResultCode());
                if(isAttachedView()){
                    view.getLoginFail(httpResponse.getResultCode());
                }
            }
        });
    }

    /**
     *  获取最近的远程控制结果
     */
    @Override
    public void getLastRemote(String requestId) {

        // On failure the view gets the result code alone, without the message.
        api.getLastRemoteResult( requestId, new HttpCallback<LastRemoteResponse>() {
            @Override
            public void onSuccess(LastRemoteResponse s) {
                if(isAttachedView()){
                    view.getLastRemoteSucc(s);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                if(isAttachedView()){
                    view.getLastRemoteFail(httpResponse.getResultCode());
                }
            }
        });
    }

    /**
     * 获取车辆最新状态
     */
    @Override
    public void getLastVehicleStatus() {
        // Unlike the login and control calls, a failure here reaches the view with no code at all.
        api.getLastVehicleStatus( new HttpCallback<LastVehicleStatusResponse>() {
            @Override
            public void onSuccess(LastVehicleStatusResponse s) {
                if(isAttachedView()){
                    view.getLastVehicleStatusSucc(s);
                }
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                if(isAttachedView()){
                    view.getLastVehicleStatusFail();
                }
            }
        });

    }

    /**
     *  车控接口请求
     */
    @Override
    public void getCarControl(String accOid, String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        // The seven valueN strings are forwarded in the order received. In the interface they are
        // vin, remote code, payload, schema id, password, CAN id, and address book id.
        api.getCarControl(accOid, value1, value2, value3, value4, value5, value6, value7, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if(isAttachedView())
                    view.getControlSucc();
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                // The message is concatenated with "", so a null message reaches the view as the
                // string "null" while the code stays numeric.
                if(isAttachedView())
                    view.getControlFail(httpResponse.getResultCode(),""+httpResponse.getErrMsg());
            }
        });
    }
}
