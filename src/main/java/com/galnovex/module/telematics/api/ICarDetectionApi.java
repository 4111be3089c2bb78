/*
 * Declares one request that fetches the current vehicle's status, with a callback typed for
 * CarStatueResponse.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.response.CarStatueResponse;

public interface ICarDetectionApi extends IBaseApi {
    void getCarDetectionBackBean(HttpCallback<CarStatueResponse> httpCallback);
}
