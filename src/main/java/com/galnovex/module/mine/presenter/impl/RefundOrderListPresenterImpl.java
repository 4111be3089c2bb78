/*
 * Fetches one page of after-sale orders for the refund order list screen. The caller supplies the
 * page index, which goes to the request unchanged, so paging state lives outside this presenter.
 * Success hands the page to the view and failure shows the error view.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.AfterSaleOrderListBean;
import com.galnovex.module.mine.presenter.IRefundOrderListPresenter;

public class RefundOrderListPresenterImpl extends BasePresenterImp<IRefundOrderListPresenter.IRefundOrderListView, IMineApi> implements IRefundOrderListPresenter {
    public RefundOrderListPresenterImpl(IRefundOrderListView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IRefundOrderListView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getOrderList(int pageIndex) {
        // pageIndex is not checked here; its range, and whether counting starts at 0 or 1, are set
        // by the caller and the API.
        api.getRefundOrderList(pageIndex, new HttpCallback<AfterSaleOrderListBean>() {
            @Override
            public void onSuccess(AfterSaleOrderListBean data) {
                view.showEmptyView(0);
                view.getOrderListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // The whole HttpResponse is passed on for the view to render.
                view.showErrorView(response);
            }
        });
    }
}
