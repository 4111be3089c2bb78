/*
 * Contract for the charging-reservation screen. The presenter logs in, reads the latest vehicle
 * status, submits a reservation, and fetches the outcome of a remote command by request id.
 * Results come back through IAppointReChargeView as paired success and failure callbacks.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.module.telematics.response.LastRemoteResponse;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

public interface IAppointReChargePresenter extends IBasePresenter {
    void getLogin();
    void getLastVehicleStatus();
    /**
     * All eight reservation fields, including the times and the maximum state of charge, are
     * passed as strings.
     */
    void aptCharge( String appointType, String boardingTime, String startTime, String endTime
            , String maxSoc, String reservationValid, String messageRemind, String noticeRemind);

    void getLastRemoteResult(String requestId);

    interface IAppointReChargeView extends IBaseView{


        /**
         *  预约充电结果
         */
        void queryAptChargeSucc(String isOpenE9);
        /**
         * Both arguments are strings, so a numeric error code arrives here already converted to
         * text.
         */
        void queryAptChargeFail(String erromsg,String errorcode);

        void loginSucc(String token);

        void queryLastRemoteResultSucc(LastRemoteResponse response);

        void queryLastRemoteResultFail(HttpResponse response) ;

        void queryLastVehicleStatusSucc(LastVehicleStatusResponse response);

        void queryLastVehicleStatusFail();
    }
}
