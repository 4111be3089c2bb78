/*
 * Presenter for the paged maintenance order list: queryOrderList requests one page filtered by
 * status and passes the resulting bean to the view. The callback calls showEmptyView(0) on both
 * success and failure, and on success it does so before the data arrives.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.MaintenanceOrderListBean;
import com.galnovex.module.mine.presenter.IMaintenanceOrderListPresenter;

public class MaintenanceOrderListPresenterImpl extends BasePresenterImp<IMaintenanceOrderListPresenter.IMaintenanceOrderListView, IMineApi> implements IMaintenanceOrderListPresenter {

    public MaintenanceOrderListPresenterImpl(IMaintenanceOrderListView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IMaintenanceOrderListView view) {
        return new MineApiImp(view);
    }

    @Override
    public void queryOrderList(int pageNum, int status) {
        // pageNum and status are passed to the API unchanged.
        api.queryMaintenanceOrderList(pageNum, status, new HttpCallback<MaintenanceOrderListBean>() {

            // showEmptyView(0) runs first on every success, so queryOrderListSucc receives the
            // list after that call and settles what is finally shown.
            @Override
            public void onSuccess(MaintenanceOrderListBean data) {
                view.showEmptyView(0);
                view.queryOrderListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showEmptyView(0);
            }
        });
    }
}
