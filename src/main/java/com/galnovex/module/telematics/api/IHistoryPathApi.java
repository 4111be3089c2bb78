/*
 * Declares one request for the vehicle's recorded track between a start value and an end value.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;

public interface IHistoryPathApi extends IBaseApi {
    void getHistoryPathBack(String startStr, String endStr, HttpCallback httpCallback);
}
