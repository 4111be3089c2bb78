/*
 * Declares the calls for granting another user access to the current vehicle, revoking that grant,
 * and sending a remote control command, each answering through an HttpCallback.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;

public interface IAddCarAuthorApi extends IBaseApi {
    void getAddCarAuthorBack(String scyPwd, String funs, String toUserId, String beginTime,String endTime,HttpCallback httpCallback);

    void getCancelAuthor(String toUserId,HttpCallback httpCallback);

    void getCarControl(String vin, String opType, String scyPwd, String airConMode, String temperature, String repetitionMode, String preStartTime, String preEndTime, HttpCallback httpCallback);
}
