/*
 * Declares the requests behind scheduled charging: reading the last command result and the last
 * vehicle status, submitting the schedule as a remote control command, and logging in, each
 * answering asynchronously through an HttpCallback.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.response.LastRemoteResponse;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

public interface IAppointReChargeApi extends IBaseApi{
    void getLastRemoteResult(String opType,HttpCallback<LastRemoteResponse>httpCallback);

    void getLastVehicleStatus(HttpCallback<LastVehicleStatusResponse> httpCallback);

    void aptCharge(String vin, String opType, String scyPwd, String airConMode, String temperature, String repetitionMode, String preStartTime, String preEndTime, HttpCallback httpCallback);

    /**
     * Takes no token argument; AppointReChargeApiImp reads the stored one itself.
     */
    void getLogin(HttpCallback<String> httpCallback);
}
