/*
 * Declares login, the last command result for an operation type, the last vehicle status, and
 * sending a remote control command.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;

public interface ICarControlApi extends IBaseApi {
    /**
     * CarControlApiImp ignores this token argument and sends the stored token instead.
     */
    void getLogin(String token, HttpCallback<String> httpCallback);

    void getLastRemoteResult(String opType,HttpCallback httpCallback);

    void getLastVehicleStatus(HttpCallback httpCallback);

    void getCarControl(String vin, String opType, String scyPwd, String airConMode, String temperature, String repetitionMode, String preStartTime, String preEndTime, HttpCallback httpCallback);
}
