/*
 * Extends ICommonApi with a query for the latest status of a VIN the caller supplies, answered as
 * LastVehicleStatusResponse.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.business.api.ICommonApi;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

public interface ITelematicsApi extends ICommonApi {
    /**
     * 获取最新车况
     * @param vin  车辆vin码
     * @param httpCallback 回调
     */
    void getCarStatus(String vin, HttpCallback<LastVehicleStatusResponse> httpCallback);
}
