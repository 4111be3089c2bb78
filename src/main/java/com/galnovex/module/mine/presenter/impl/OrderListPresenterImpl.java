/*
 * Drives an order list screen: paging orders by status, cancelling, confirming receipt, deleting,
 * looking up logistics and paying with points, each as one request through the mine API. The
 * presenter holds no state between calls. Failure handling differs per method: only getOrderList
 * passes the HttpResponse to the view, payPoints has its own failure callback, and the rest at
 * most call showEmptyView(0) or dismissProgress.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.LogisticsInfoBean;
import com.galnovex.module.mine.bean.OrderListData;
import com.galnovex.module.mine.presenter.IOrderListPresenter;

public class OrderListPresenterImpl extends BasePresenterImp<IOrderListPresenter.IOrderListView, IMineApi> implements IOrderListPresenter {

    public OrderListPresenterImpl(IOrderListView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IOrderListView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getOrderList(int page, int status) {
        // Both page and status are sent as given for the list request.
        api.getOrderList(page, status, new HttpCallback<OrderListData>() {

            @Override
            public void onSuccess(OrderListData data) {
                view.showEmptyView(0);
                view.getOrderListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // showEmptyView(0) runs before showErrorView, so the error call is the last one
                // the view receives.
                view.showEmptyView(0);
                view.showErrorView(response);
            }
        });
    }

    @Override
    public void cancelOrder(int orderId) {
        // cancelOrder calls showEmptyView(0) whether or not the cancel succeeds; only success adds
        // cancelOrderSucc.
        api.cancelOrder(orderId, new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                view.showEmptyView(0);
                view.cancelOrderSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }

    @Override
    public void confirmReceipt(int orderId) {
        api.confirmReceipt(orderId, new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                view.confirmReceiptSucc();
            }

            // Confirming receipt, and deleting below, fail without any view call, so the view
            // hears only about success.
            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void deleteOrder(int orderId) {
        api.deleteOrder(orderId, new HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                view.deleteOrderSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void queryLogisticsInfo(int orderId, int orderType) {
        // Both orderId and orderType are forwarded unchanged.
        api.queryLogisticsInfo(orderId, orderType, new HttpCallback<LogisticsInfoBean>() {
            @Override
            public void onSuccess(LogisticsInfoBean data) {
                // Success hands over the LogisticsInfoBean without calling dismissProgress;
                // failure only dismisses progress.
                view.queryLogisticsInfoSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void payPoints(int orderId) {
        api.payPoints(orderId, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Both outcomes dismiss progress first and then report the result through their
                // own callback.
                view.dismissProgress();
                view.payPointsSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
                view.payPointsFailed();
            }
        });
    }

}
