/*
 * Fetches history path records for a year and a date range, and hands the view either the parsed
 * list or an error text. getHistoryPath starts the request through the api's getHistoryPathBack.
 * Both outcomes reach the view only while isAttachedView() returns true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.IHistoryPathApi;
import com.galnovex.module.telematics.api.impl.HistoryPathApiImp;
import com.galnovex.module.telematics.presenter.IHistoryPathPresenter;
import com.galnovex.module.telematics.response.HistoryPathResponse;

import java.util.List;

public class HistoryPathPresentImp extends BasePresenterImp<IHistoryPathPresenter.IHistoryPathView, IHistoryPathApi> implements IHistoryPathPresenter {
    public HistoryPathPresentImp(IHistoryPathPresenter.IHistoryPathView view) {
        super(view);
    }

    @Override
    protected IHistoryPathApi getApi(IHistoryPathPresenter.IHistoryPathView view) {
        // Each call builds a new HistoryPathApiImp around the given view.
        return new HistoryPathApiImp(view);
    }


    @Override
    public void getHistoryPath(String year, String startAndEndDate) {
        api.getHistoryPathBack(year, startAndEndDate, new HttpCallback<List<HistoryPathResponse>>() {
            @Override
            public void onSuccess(List<HistoryPathResponse> historyPathResponse) {
                if (isAttachedView()) {
                    view.getHistoryPathSucc(historyPathResponse);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if(isAttachedView()){
                    // Concatenating with an empty string turns a null error message into the text
                    // "null", so the view always receives a non-null String.
                    view.getHistoryPathFail(""+response.getErrMsg());
                }
            }
        });
    }
}
