/*
 * Lists car purchase orders and cancels or deletes one by id. Each method makes one service API
 * call. The list goes to gerOrderListSucc, while cancel and delete report only success, and their
 * failures just dismiss progress. The presenter holds no order list, so any refresh after a cancel
 * or delete has to come from the view calling gerOrderList.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.bean.CarPurchaseOrderListBean;
import com.galnovex.module.service.presenter.ICarPurchaseOrderPresenter;

import java.util.List;

public class CarPurchaseOrderPresenterImpl extends BasePresenterImp<ICarPurchaseOrderPresenter.ICarPurchaseOrderView, IServiceApi> implements ICarPurchaseOrderPresenter {

    public CarPurchaseOrderPresenterImpl(ICarPurchaseOrderView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(ICarPurchaseOrderView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void gerOrderList() {
        api.getCarPurchaseOrderList(new HttpCallback<List<CarPurchaseOrderListBean>>() {
            @Override
            public void onSuccess(List<CarPurchaseOrderListBean> o) {
                // showEmptyView(0) is called on both success and failure, and on success it comes
                // before the list is handed over.
                view.showEmptyView(0);
                view.gerOrderListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        // This is a raw HttpCallback, so the success payload is ignored and only the order id sent
        // matters.
        api.cancelPurchaseCarOrder(orderId, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                view.cancelOrderSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void deleteOrder(String orderId) {
        api.deletePurchaseCarOrder(orderId, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                view.deleteOrderSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
