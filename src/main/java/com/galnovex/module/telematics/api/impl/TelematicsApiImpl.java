/*
 * Adds a latest-status query on top of CommonApiImpl, using BuildConfigHelper.HTTP_BASE_URL plus
 * "/api/" as its base rather than Api.HTTP_BASE_URL.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.business.api.CommonApiImpl;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.module.telematics.api.ITelematicsApi;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

import java.util.HashMap;

public class TelematicsApiImpl extends CommonApiImpl implements ITelematicsApi {
    public TelematicsApiImpl(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return BuildConfigHelper.HTTP_BASE_URL+"/api/";
    }

    @Override
    public void getCarStatus(String vin, HttpCallback<LastVehicleStatusResponse> httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", vin);

        postJson("iov/tsp/vehicle/getLastVehicleStatus", map, httpCallback);
    }
}
