/*
 * Defines the contract for one bound car: the presenter fetches its detail by carId, saves edits
 * as a whole CarDetailBean, and unbinds it by carId. ICarDetailView has a success callback for
 * each action and failure callbacks for modify and unbind, but none of its own for a failed detail
 * load.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface ICarDetailPresenter extends IBasePresenter {
    /**
     * 获取车辆详情
     */
    void getCarDetailInfo(int carId);
    /**
     * 修改车辆信息
     */
    void modifyCarInfo(CarDetailBean carDetailBean);
    /**
     * 解绑车辆
     */
    void unbindCar(int carId);

    interface ICarDetailView extends IBaseView{
        /**
         * 获取车辆详情成功
         */
        void getCarDetailSucc(CarDetailBean carDetail);
        /**
         * 修改车辆信息成功
         */
        void modifyCarInfoSucc();
        /**
         * 修改车辆信息失败
         */
        void modifyCarInfoFailed();
        /**
         * 解绑车辆成功
         */
        void unbindCarSucc();
        /**
         * 解绑车辆失败
         */
        void unbindCarFailed();
    }

}
