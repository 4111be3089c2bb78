/*
 * Submits a refund application, built by the caller as an ApplyRefundParam, in one request and
 * reports the outcome to the refund view.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.ApplyRefundParam;
import com.galnovex.module.mine.presenter.IRefundPresenter;

public class RefundPresenterImpl extends BasePresenterImp<IRefundPresenter.IRefundView, IMineApi> implements IRefundPresenter {
    public RefundPresenterImpl(IRefundView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IRefundView view) {
        return new MineApiImp(view);
    }

    @Override
    public void applyRefund(ApplyRefundParam param) {
        // Raw callback: whatever the server returns on success is ignored.
        api.applyRefund(param, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Success reports to the view without touching the progress indicator; failure
                // dismisses it and passes nothing else on.
                view.applyRefundSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
