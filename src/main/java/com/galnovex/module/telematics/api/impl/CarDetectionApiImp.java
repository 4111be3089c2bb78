/*
 * Fetches the status of the account's current vehicle by posting the stored VIN to the
 * queryVehicleStatus path, with getBaseUrl returning Api.HTTP_BASE_URL and the callback typed for
 * CarStatueResponse.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.ICarDetectionApi;
import com.galnovex.module.telematics.constant.Api;
import com.galnovex.module.telematics.response.CarStatueResponse;

import java.util.HashMap;

public class CarDetectionApiImp extends BaseApi implements ICarDetectionApi {
    public CarDetectionApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }

    @Override
    public void getCarDetectionBackBean(HttpCallback<CarStatueResponse> httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        postJson("iov/tsp/vehicle/queryVehicleStatus",map,httpCallback);
    }
}
