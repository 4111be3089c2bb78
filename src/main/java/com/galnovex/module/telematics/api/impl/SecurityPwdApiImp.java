/*
 * Sends a remote control command carrying the security password, using the stored VIN, the same
 * remoteControl path as the other control classes, and Api.HTTP_BASE_URL from getBaseUrl.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.ISecurityPwdApi;
import com.galnovex.module.telematics.constant.Api;

import java.util.HashMap;

public class SecurityPwdApiImp extends BaseApi implements ISecurityPwdApi {
    public SecurityPwdApiImp(IBaseView view) {
        super(view);
    }


    @Override
    public void getCarControl(String vin, String opType, String scyPwd, String airConMode, String temperature, String repetitionMode, String preStartTime, String preEndTime, HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        map.put("opType", opType);
        map.put("scyPwd", scyPwd);
        map.put("airConMode", airConMode);
        map.put("temperature", temperature);
        map.put("repetitionMode", repetitionMode);
        map.put("preStartTime", preStartTime);
        map.put("preEndTime", preEndTime);
        postJson("iov/tsp/vehicle/remoteControl", map, httpCallback);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }
}
