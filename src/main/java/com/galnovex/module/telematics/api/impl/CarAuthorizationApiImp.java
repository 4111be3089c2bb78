/*
 * Queries the grant history and cancels a grant for the account's current vehicle, with
 * AccountUtils.getVin() supplying the VIN and getBaseUrl returning Api.HTTP_BASE_URL. Each call
 * builds a fresh HashMap and hands it, with the caller's callback, to the inherited postJson.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.ICarAuthorizationApi;
import com.galnovex.module.telematics.constant.Api;

import java.util.HashMap;

public class CarAuthorizationApiImp extends BaseApi implements ICarAuthorizationApi {
    public CarAuthorizationApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }

    @Override
    public void getCarAuthorizationBack(HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        postJson("iov/tsp/role/queryGrantHistory", map, httpCallback);
    }

    @Override
    public void getCancelCarAuthorizationBack(String toUserId, HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", toUserId);
        map.put("vin", AccountUtils.getVin());
        postJson("iov/tsp/role/cancel", map, httpCallback);
    }
}
