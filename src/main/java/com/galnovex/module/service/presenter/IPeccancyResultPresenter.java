/*
 * Looks up peccancy summaries by VIN, plate and engine number, loads detail lists by a query type
 * alone, and loads the car list, each answered through its own view callback.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.service.bean.PeccancyDetailBean;
import com.galnovex.module.service.bean.PeccancyMainInfo;

import java.util.ArrayList;
import java.util.List;

public interface IPeccancyResultPresenter extends IBasePresenter {

    interface IPeccancyResultView extends IBaseView {
        void getMainInfoSucc(List<PeccancyMainInfo> list);
        void getPeccancyListSucc(List<PeccancyDetailBean> list);
        /**
         * Declared with ArrayList rather than List, so implementations must pass an ArrayList or a
         * subclass of it.
         */
        void getCarListSucc(ArrayList<CarDetailBean> carDetailBeanList);
    }

    void getMainInfo(String vin, String licensePlateNo, String engineNo);

    void getPeccancyList(int queryType);

    void getCarList();
    }
