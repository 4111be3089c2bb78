/*
 * Backs an address edit screen by loading the province list as a raw string and saving a
 * DeliveryAddressBean. A failed province load only dismisses progress, while saving reports
 * success and failure through separate view callbacks.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.presenter.IEditAddressPresenter;

public class EditAddressPresenterImpl extends BasePresenterImp<IEditAddressPresenter.IEditAddressView, IServiceApi> implements IEditAddressPresenter {

    public EditAddressPresenterImpl(IEditAddressView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IEditAddressView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getProvinceList() {
        api.getProvinceList(new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                view.getProvinceListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void saveAddress(DeliveryAddressBean bean) {
        // The bean is sent whole, the response payload is ignored, and saveAddressFailed gets no
        // detail from the response.
        api.saveAddress(bean, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                view.saveAddressSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.saveAddressFailed();
            }
        });
    }
}
