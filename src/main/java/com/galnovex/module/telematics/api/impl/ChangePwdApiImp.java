/*
 * Carries the security password requests: login with the stored token, requesting an SMS code, and
 * setting or changing the password with that code. Every request besides login sends the VIN from
 * AccountUtils.getVin(); each builds a fresh HashMap for the inherited postJson, and getBaseUrl
 * returns Api.HTTP_BASE_URL.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.IChangePwdApi;
import com.galnovex.module.telematics.constant.Api;

import java.util.HashMap;

public class ChangePwdApiImp extends BaseApi implements IChangePwdApi {
    public ChangePwdApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }

    @Override
    public void getSmsCode(HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        postJson("iov/tsp/user/verify", map, httpCallback);
    }

    @Override
    public void setPwd(String scyPwd, String smsCode, HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        map.put("scyPwd", scyPwd);
        map.put("smsCode", smsCode);
        postJson("iov/tsp/user/setScyPass", map, httpCallback);
    }

    @Override
    public void changePwd(String oldScyPwd, String scyPwd, String smsCode, HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        map.put("oldScyPwd", oldScyPwd);
        map.put("scyPwd", scyPwd);
        map.put("smsCode", smsCode);
        postJson("iov/tsp/user/modifyScyPass", map, httpCallback);
    }

    @Override
    public void getLogin(HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token",AccountUtils.getToken());
        postJson("iov/tsp/user/login", map, httpCallback);
    }
}
