/*
 * Declares a remote control command that carries the security password, with the same eight fields
 * as the other remote control interfaces.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;

public interface ISecurityPwdApi extends IBaseApi {

    void getCarControl(String vin, String opType, String scyPwd, String airConMode, String temperature, String repetitionMode, String preStartTime, String preEndTime, HttpCallback httpCallback);
}
