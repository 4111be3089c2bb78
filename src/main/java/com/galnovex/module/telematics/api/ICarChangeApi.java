/*
 * Declares fetching a vehicle list, typed as CarInfoResponse.CarInfo entries, and choosing one
 * vehicle by VIN, with results delivered through HttpCallback.
 */
package com.galnovex.module.telematics.api;

import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.response.CarInfoResponse;

import java.util.List;

public interface ICarChangeApi extends IBaseApi {
    void carList(HttpCallback<List<CarInfoResponse.CarInfo>> httpCallback);

    void chooseCar(String vin,HttpCallback httpCallback);
}
