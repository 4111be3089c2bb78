/*
 * Contract for the telematics home screen: getCarList fetches the cars as CarDetailBean objects,
 * and getCarStatus fetches the latest status for one account id. The view declares only success
 * callbacks, one for each request.
 */
package com.galnovex.module.telematics.presenter;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.telematics.response.LastVehicleStatusResponse;

import java.util.ArrayList;

public interface ITelematicsHomePresenter extends IBasePresenter {


    /**
     *  车辆列表获取
     */
    void getCarList();
    void getCarStatus( String accOid );

    interface ITelematicsHomeView extends IBaseView{


        /**
         *  车辆列表获取
         */
        void getCarListSucc(ArrayList<CarDetailBean> beans);
        /**
         * 车辆状态信息获取
          */
        void getCarStatusSucc( LastVehicleStatusResponse response);

    }
}
