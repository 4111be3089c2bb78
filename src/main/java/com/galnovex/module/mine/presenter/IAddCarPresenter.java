/*
 * Defines the add-car contract: the presenter verifies a car by engine code and vin and adds a car
 * by plate number, and IAddCarView reports each success, with addCarSucc receiving the plate back.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface IAddCarPresenter extends IBasePresenter {
    /**
     * 根据车架号引擎号校验
     */
    void verifyCarByEngine(String engineCode,String vin);

    /**
     * 新增车辆
     *
     */
    void addNewCar(String plateNo);

    interface IAddCarView extends IBaseView{

        /**
         * 校验车辆成功
         */
        void verifyCarSucc();
        /**
         * 新增车辆成功
         *
         */
        void addCarSucc(String plateNo);
    }
}
