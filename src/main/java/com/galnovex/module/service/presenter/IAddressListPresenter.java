/*
 * Contract between an address-list view and its presenter: getAddressList starts the load, and the
 * result arrives as a list of DeliveryAddressBean through getAddressListSucc.
 */
package com.galnovex.module.service.presenter;

import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;

import java.util.List;

public interface IAddressListPresenter extends IBasePresenter {

    interface IAddressListView extends IBaseView {
        void getAddressListSucc(List<DeliveryAddressBean> list);
    }

    void getAddressList();
    }
