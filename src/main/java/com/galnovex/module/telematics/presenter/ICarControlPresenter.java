/*
 * Contract for remote car control. getLogin verifies a password and yields a parameter string, and
 * getCarControl sends a command built from eight strings. getLastRemote fetches a remote-control
 * result by request id, and getLastVehicleStatus fetches the car's current state. Each request has
 * a success and failure callback on ICarControlView.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.telematics.response.LastRemoteResponse;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

public interface ICarControlPresenter extends IBasePresenter {

    void getLastVehicleStatus();
    void getLogin(String password);
    void getLastRemote(String requestId);

    void getCarControl( String accOid, String vin, String remoteCode
            , String playload,String payloadSchemaId,String pwd, String canId
            , String addressBookId);

    interface ICarControlView extends IBaseView{
        /**
         *  获取登录参数
         */
        void getLoginSucc(String params);
        void getLoginFail(int errorCode);


        /**
         * 获取最近的远程控制结果
         */
        void getLastRemoteSucc( LastRemoteResponse resoinse );
        void getLastRemoteFail(int errorCode );
        /**
         * 获取车辆最新信息
         */
        void getLastVehicleStatusSucc( LastVehicleStatusResponse response );
        void getLastVehicleStatusFail( );

        /**
         *  车控结果
         */
        void getControlSucc();

        /**
         * A control failure reports both the numeric code and a message string.
         */
        void getControlFail(int errorCode,String erroMsg);

    }

}
