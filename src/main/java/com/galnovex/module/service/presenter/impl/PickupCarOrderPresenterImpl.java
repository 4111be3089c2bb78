/*
 * Connects the pickup-car order list screen to the API: a paged list request filtered by a list of
 * status values, plus cancel and delete for a single order id. Each callback only reports to the
 * view, so no order state is kept in the presenter.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.PickupCarListInfo;
import com.galnovex.module.service.presenter.IPickupCarOrderPresenter;

import java.util.ArrayList;

public class PickupCarOrderPresenterImpl
        extends BasePresenterImp<IPickupCarOrderPresenter.IPickupCarOrderView, IServiceApi>
        implements IPickupCarOrderPresenter{

    public PickupCarOrderPresenterImpl(IPickupCarOrderView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IPickupCarOrderView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getOrderList(int pageNo, ArrayList<Integer> status) {
        // The API takes the status filter first and the page number second, the reverse of this
        // method's parameters.
        api.getPickupCarOrderList(status, pageNo, new HttpCallback<PickupCarListInfo>() {
            @Override
            public void onSuccess(PickupCarListInfo pickupCarListInfo) {
                // showEmptyView(0) is called whether the request succeeds or fails, and on success
                // it precedes delivery of the list.
                view.showEmptyView(0);
                view.getOrderListSucc(pickupCarListInfo);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }

    @Override
    public void cancelOrder(int orderId) {
        api.cancelPickupCarOrder(orderId, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // dismissProgress comes before the success notification, so the view is out of its
                // loading state when cancelOrderSucc runs; the untyped response body is ignored,
                // and deleteOrder below follows the same pattern.
                view.dismissProgress();
                view.cancelOrderSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void deleteOrder(int orderId) {
        api.deletePickupCarOrder(orderId, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.dismissProgress();
                view.deleteOrderSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
