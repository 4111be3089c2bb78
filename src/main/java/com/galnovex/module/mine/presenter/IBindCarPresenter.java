/*
 * Defines the bind-car contract: the presenter loads the car model list needed for binding and
 * verifies a car by engine code, vin and licence number. Results return only through
 * IBindCarView's two success callbacks; no failure callbacks are declared.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.business.bean.CarModelBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.List;

/**
 * Unlike IAddCarPresenter, verification here also takes the licence number.
 */
public interface IBindCarPresenter extends IBasePresenter {
    /**
     * 获取车型列表，绑定车辆时需要
     */
    void getCarModelList();

    /**
     * 根据车架号引擎号车型信息验证车辆
     * */
    void verifyCarByEngine(String engineCode, String vin, String licenseNo);

    interface IBindCarView extends IBaseView {
        //获取车型列表
        void getCarModelListSucc(List<CarModelBean> carModelBeanList);
        //根据车架号引擎号车型信息验证车辆成功
        void verifyCarSucc();
    }

}
