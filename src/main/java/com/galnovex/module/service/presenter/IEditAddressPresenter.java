/*
 * Saves a DeliveryAddressBean, the type the address list also returns, and reports saveAddressSucc
 * or saveAddressFailed; getProvinceList answers separately with a code string.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

public interface IEditAddressPresenter extends IBasePresenter {

    interface IEditAddressView extends IBaseView {
        void getProvinceListSucc(String code);
        void saveAddressSucc();
        void saveAddressFailed();
    }

    void getProvinceList();

    void saveAddress(DeliveryAddressBean address);

    }
