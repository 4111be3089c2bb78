/*
 * Backs the refund progress screen with five independent requests: order detail, return logistics,
 * saving logistics details, cancelling the refund and the list of logistics companies. Each method
 * makes one call through the API object built from the view and forwards only a successful result
 * to the matching view method. All five failure callbacks are empty, so the view gets no call when
 * a request fails. The methods share no state, so they can be called in any order; the screen
 * decides which to call and when.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.AfterSaleOrderDetailBean;
import com.galnovex.module.mine.bean.LogisticsCompanyBean;
import com.galnovex.module.mine.bean.RefundLogisticsBean;
import com.galnovex.module.mine.bean.RefundLogisticsParam;
import com.galnovex.module.mine.presenter.IRefundProgressPresenter;

import java.util.List;

public class RefundProgressPresenterImpl extends BasePresenterImp<IRefundProgressPresenter.IAfterSaleView, IMineApi> implements IRefundProgressPresenter {
    public RefundProgressPresenterImpl(IAfterSaleView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IAfterSaleView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getRefundOrderDetail(int id) {
        api.getRefundOrderDetail(id, new HttpCallback<AfterSaleOrderDetailBean>() {
            @Override
            public void onSuccess(AfterSaleOrderDetailBean data) {
                // The detail bean is delivered as received, with no null check.
                view.getRefundOrderDetailSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void getLogisticsInfo(int id) {
        // The logistics record for the given id goes straight to getLogisticsInfoSucc without any
        // checks.
        api.getLogisticsInfo(id, new HttpCallback<RefundLogisticsBean>() {
            @Override
            public void onSuccess(RefundLogisticsBean data) {
                view.getLogisticsInfoSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void saveLogisticsInfo(RefundLogisticsParam param) {
        // The saved values are not echoed back; success only triggers saveLogisticsInfoSucc, so
        // the view does not get the stored record from this call.
        api.saveLogisticsInfo(param, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.saveLogisticsInfoSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void cancelRefund(int id) {
        // Cancelling reports only success; the response body is ignored.
        api.cancelRefund(id, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.cancelRefundSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void getLogisticsCompanyList() {
        // Takes no arguments; the company list is passed to the view unfiltered and unchecked.
        api.getLogisticsCompanyList(new HttpCallback<List<LogisticsCompanyBean>>() {
            @Override
            public void onSuccess(List<LogisticsCompanyBean> data) {
                view.getLogisticsCompanyListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }
}
