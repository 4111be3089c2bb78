/*
 * Declares the security password requests: login, requesting an SMS code, and setting or changing
 * the password with an SMS code.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;

public interface IChangePwdApi extends IBaseApi {
    void getLogin(HttpCallback httpCallback);

    void getSmsCode(HttpCallback httpCallback);

    void setPwd(String scyPwd, String smsCode, HttpCallback httpCallback);

    void changePwd(String oldScyPwd, String scyPwd, String smsCode, HttpCallback httpCallback);
}
