/*
 * Loads the delivery address list for a list screen: getAddressList asks the service API from
 * getApi and forwards the resulting list to the view, or puts the view in its empty state if the
 * request fails.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.presenter.IAddressListPresenter;

import java.util.List;

public class AddressListPresenterImpl extends BasePresenterImp<IAddressListPresenter.IAddressListView, IServiceApi> implements IAddressListPresenter {

    public AddressListPresenterImpl(IAddressListView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IAddressListView view) {
        // Builds a new ServiceApiImpl from the same view, and the calls below go through the
        // inherited api field.
        return new ServiceApiImpl(view);
    }

    @Override
    public void getAddressList() {
        api.getAddressList(new HttpCallback<List<DeliveryAddressBean>>() {
            @Override
            public void onSuccess(List<DeliveryAddressBean> o) {
                view.getAddressListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // The failed response is not passed on, so the view gets only showEmptyView(0).
                view.showEmptyView(0);
            }
        });
    }
}
