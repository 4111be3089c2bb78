/*
 * Fetches an order's track as a PickupTrackBean and its driver as a DriverInfoBean, both by int
 * id; the driver type is the same one the pickup detail view receives.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.DriverInfoBean;
import com.galnovex.module.service.bean.PickupTrackBean;

public interface IPickupCarTrackPresenter  extends IBasePresenter {

    interface IPickupCarTrackView extends IBaseView {
        void getTrackInfoSucc(PickupTrackBean pickupTrackBean);
        void getDriverInfoSucc(DriverInfoBean driverInfo);
    }

    void getTrackInfo(int id);

    void getDriverInfo(int id);

    }
