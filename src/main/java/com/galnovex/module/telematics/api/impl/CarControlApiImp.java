/*
 * Serves login, the last result for an operation type, the latest vehicle status, and sending a
 * command. Each method builds a new HashMap, fills it from AccountUtils and its arguments, and
 * passes it with the callback to the inherited postJson, while getBaseUrl returns
 * Api.HTTP_BASE_URL. Token and VIN always come from AccountUtils, never from the parameters named
 * for them.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.ICarControlApi;
import com.galnovex.module.telematics.constant.Api;

import java.util.HashMap;

public class CarControlApiImp extends BaseApi implements ICarControlApi {
    public CarControlApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }

    @Override
    public void getLogin(String token, HttpCallback<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AccountUtils.getToken());
        postJson("iov/tsp/user/login", map, callback);
    }

    @Override
    public void getLastRemoteResult(String opType, HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        map.put("opType", opType);
        postJson("iov/tsp/vehicle/getLastRemoteResult", map, httpCallback);
    }

    @Override
    public void getLastVehicleStatus(HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        postJson("iov/tsp/vehicle/getLastVehicleStatus", map, httpCallback);
    }

    @Override
    public void getCarControl(String vin, String opType, String scyPwd, String airConMode, String temperature, String repetitionMode, String preStartTime, String preEndTime, HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        map.put("airConMode", airConMode);
        map.put("temperature", temperature);
        map.put("repetitionMode", repetitionMode);
        map.put("preStartTime", preStartTime);
        map.put("preEndTime", preEndTime);
        map.put("opType",opType);
        map.put("scyPwd",scyPwd);
        postJson("iov/tsp/vehicle/remoteControl", map, httpCallback);
    }

}
