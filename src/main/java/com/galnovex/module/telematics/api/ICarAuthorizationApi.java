/*
 * Declares the calls that list the current vehicle's grants to other users and cancel one grant by
 * user id.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;

public interface ICarAuthorizationApi extends IBaseApi {
    void getCarAuthorizationBack(HttpCallback httpCallback);

    void getCancelCarAuthorizationBack(String toUserId,HttpCallback httpCallback);
}
