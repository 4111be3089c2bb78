/*
 * Issues the requests behind scheduled charging: reading the last command result and the last
 * vehicle status, sending the schedule as a remote control command, and logging in with the stored
 * token. Each method fills a new HashMap and passes it with the caller's callback to the inherited
 * postJson, and getBaseUrl returns Api.HTTP_BASE_URL. Vehicle-specific calls take the VIN from
 * AccountUtils.getVin(), so results follow whichever vehicle the account currently holds.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.IAppointReChargeApi;
import com.galnovex.module.telematics.constant.Api;
import com.galnovex.module.telematics.response.LastRemoteResponse;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

import java.util.HashMap;

public class AppointReChargeApiImp extends BaseApi implements IAppointReChargeApi {
    public AppointReChargeApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }

    @Override
    public void getLastRemoteResult(String opType, HttpCallback<LastRemoteResponse> httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        map.put("opType", opType);
        postJson("iov/tsp/vehicle/getLastRemoteResult", map, httpCallback);
    }

    @Override
    public void getLastVehicleStatus(HttpCallback<LastVehicleStatusResponse> httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        postJson("iov/tsp/vehicle/getLastVehicleStatus", map, httpCallback);
    }

    @Override
    public void aptCharge(String vin, String opType, String scyPwd, String airConMode, String temperature, String repetitionMode, String preStartTime, String preEndTime, HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        map.put("opType", opType);
        map.put("scyPwd", scyPwd);
        map.put("airConMode", airConMode);
        map.put("temperature", temperature);
        map.put("repetitionMode",repetitionMode);
        map.put("preStartTime", preStartTime);
        map.put("preEndTime", preEndTime);
        postJson("iov/tsp/vehicle/remoteControl", map, httpCallback);
    }

    @Override
    public void getLogin(HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AccountUtils.getToken());
        postJson("iov/tsp/user/login", map, httpCallback);
    }
}
