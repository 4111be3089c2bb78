/*
 * Contract for the vehicle-inspection screen: the presenter fetches the latest inspection record
 * and hands the CarStatueResponse to the view, or signals a failure with no details.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.telematics.response.CarStatueResponse;

public interface ICarDetectionPresenter extends IBasePresenter {

    /**
     *  车辆检测记录
     */
    void getCarDetectionBack();

    interface ICarDetectionView extends IBaseView{


        /**
         *  车辆检测
         */
        void getCarDetectionSucc(CarStatueResponse response);


        void getCarDetectionFail();
    }
}
