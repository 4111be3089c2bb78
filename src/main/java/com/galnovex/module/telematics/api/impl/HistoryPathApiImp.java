/*
 * Requests the recorded track of the account's current vehicle between two dates, sending the
 * stored VIN with the range to the historyTrack path.
 */
package com.galnovex.module.telematics.api.impl;

import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.module.telematics.api.IHistoryPathApi;
import com.galnovex.module.telematics.constant.Api;

import java.util.HashMap;

public class HistoryPathApiImp extends BaseApi implements IHistoryPathApi {
    public HistoryPathApiImp(IBaseView view) {
        super(view);
    }

    @Override
    public String getBaseUrl() {
        return Api.HTTP_BASE_URL;
    }

    @Override
    public void getHistoryPathBack(String startDate, String endDate, HttpCallback httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("startDate",startDate);
        map.put("vin",AccountUtils.getVin());
        map.put("endDate",endDate);
        postJson("iov/tsp/vehicle/historyTrack",map,httpCallback);
    }
}
