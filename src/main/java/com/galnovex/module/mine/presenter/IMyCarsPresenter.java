/*
 * Defines the bound car list contract: getCarList answers through getCarListSuc with an ArrayList
 * of CarDetailBean, the same element type used by IMineHomeView's car callback.
 */
package com.galnovex.module.mine.presenter;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.ArrayList;

public interface IMyCarsPresenter extends IBasePresenter {
    /**
     * 查询绑定车辆列表
     */
    void getCarList();

    interface IMyCarsView extends IBaseView{
        /**
         * 获取车辆列表成功
         */
        void getCarListSuc(ArrayList<CarDetailBean> carList);

    }
}
