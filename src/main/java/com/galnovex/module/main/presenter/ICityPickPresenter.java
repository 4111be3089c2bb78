/*
 * Declares the contract for fetching the city list and resolving a province name to an id, with a
 * nested view for the results.
 */
package com.galnovex.module.main.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.main.bean.CityBean;

import java.util.List;

public interface ICityPickPresenter extends IBasePresenter {

    void getCityList();
    void getProvinceId(String provinceName);

    interface ICityPickView extends IBaseView {
        void getCityListSucc(List<CityBean> cityBeanList);

        /**
         * Carries no id; the shown implementation stores a non-empty id through SPUtils instead.
         */
        void getProvinceIdSucc();
    }
}
