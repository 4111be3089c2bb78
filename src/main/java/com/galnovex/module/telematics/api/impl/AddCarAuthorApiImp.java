/*
 * Sends the vehicle authorization and remote control requests. Each method fills a fresh HashMap
 * of string fields and hands it, with the caller's callback, to the inherited postJson under a
 * relative path, while getBaseUrl returns Api.HTTP_BASE_URL. In all three methods the VIN comes
 * from AccountUtils.getVin(), so every call targets the account's current vehicle rather than a
 * value from the caller. No state is kept between calls.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.IAddCarAuthorApi;
import com.galnovex.module.telematics.constant.Api;

import java.util.HashMap;

public class AddCarAuthorApiImp extends BaseApi implements IAddCarAuthorApi {

    public AddCarAuthorApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }

    @Override
    public void getAddCarAuthorBack(String scyPwd, String funs, String toUserId, String beginTime,String endTime,HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("scyPwd", scyPwd);
        map.put("vin", AccountUtils.getVin());
        map.put("funs", funs);
        map.put("toUserId", toUserId);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        postJson("iov/tsp/role/grant", map, httpCallback);
    }

    @Override
    public void getCancelAuthor(String toUserId,HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", toUserId);
        map.put("vin", AccountUtils.getVin());
        postJson("iov/tsp/role/cancel", map, httpCallback);
    }

    @Override
    public void getCarControl(String vin, String opType, String scyPwd, String airConMode, String temperature, String repetitionMode, String preStartTime, String preEndTime, HttpCallback httpCallback) {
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
}
