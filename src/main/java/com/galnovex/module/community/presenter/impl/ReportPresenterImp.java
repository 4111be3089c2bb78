/*
 * Sends a ReportParam through a CommunityApiImp bound to the view and reports the outcome to it.
 * Success calls reportSucc and failure calls reportFailed, each only while the view is attached.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.ReportParam;
import com.galnovex.module.community.presenter.IReportPresenter;

/**
 * Description：举报
 * <p/>
 */
public class ReportPresenterImp extends BasePresenterImp<IReportPresenter.IReportView, ICommunityApi> implements
        IReportPresenter {
    public ReportPresenterImp(IReportView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IReportPresenter.IReportView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void report(ReportParam param) {
        // The callback is raw, so the success body is an untyped Object that is discarded; the
        // HttpResponse on failure is not passed on either.
        api.report(param, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isAttachedView()) {
                    view.reportSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse res) {
                if (isAttachedView()) {
                    view.reportFailed();
                }
            }
        });
    }
}
