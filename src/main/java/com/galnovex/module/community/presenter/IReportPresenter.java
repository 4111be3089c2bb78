/*
 * Contract for submitting a report: the presenter sends one ReportParam, and the view is told only
 * whether it worked, with no message.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.ReportParam;

/**
 * 帖子详情、评论、资讯评论，举报接口
 */

public interface IReportPresenter extends IBasePresenter {

    void report(ReportParam reportParam);

    interface IReportView extends IBaseView {
        void reportSucc();
        void reportFailed();
    }
}
