/*
 * Contract for loading the car's travelled route between a begin time and an end time, both given
 * as strings. On success the view receives a list of HistoryPathResponse entries, and on failure
 * an error message.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.telematics.response.HistoryPathResponse;

import java.util.List;

public interface IHistoryPathPresenter extends IBasePresenter {




    void getHistoryPath(String beginTime,String endTime);



    interface IHistoryPathView extends IBaseView{


        /**
         *  查询历史轨迹 成功
         */
        void getHistoryPathSucc(List<HistoryPathResponse> paths);
        void getHistoryPathFail(String errorMsg);



    }

}
