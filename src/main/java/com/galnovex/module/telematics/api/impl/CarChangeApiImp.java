/*
 * Lists vehicles and selects one. carList sends the stored VIN from AccountUtils, while chooseCar
 * sends whatever VIN its caller passes, which may differ from the stored one; both go through the
 * inherited postJson, with getBaseUrl returning Api.HTTP_BASE_URL.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.ICarChangeApi;
import com.galnovex.module.telematics.constant.Api;
import com.galnovex.module.telematics.response.CarInfoResponse;

import java.util.HashMap;
import java.util.List;

public class CarChangeApiImp extends BaseApi implements ICarChangeApi {

    public CarChangeApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }


    @Override
    public void carList(HttpCallback<List<CarInfoResponse.CarInfo>> httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", AccountUtils.getVin());
        postJson("iov/tsp/vehicle/queryMyVehicles", map, httpCallback);
    }

    @Override
    public void chooseCar(String vin,HttpCallback httpCallback){
        HashMap<String, Object> map = new HashMap<>();
        map.put("vin", vin);
        postJson("iov/tsp/vehicle/chooseVehicle", map, httpCallback);
    }

}
