/*
 * Implements ITaskPresenter. It sends the task-completion request through a CommonApiImpl created
 * in getApi, and it only dismisses the view's progress indicator when the request ends.
 */
package com.galnovex.business.presenter.impl;

import com.galnovex.business.api.CommonApiImpl;
import com.galnovex.business.api.ICommonApi;
import com.galnovex.business.presenter.ITaskPresenter;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;

/**
 * 描述：完成新手任务
 */
public class TaskPresenterImpl extends BasePresenterImp<ITaskPresenter.ITaskView, ICommonApi> implements ITaskPresenter {
    public TaskPresenterImpl(ITaskPresenter.ITaskView view) {
        super(view);
    }

    @Override
    public void completeTask(int noobTaskId) {
        api.completeTask(noobTaskId, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The Boolean result is ignored. The same dismissProgress call runs on failure, so
                // the progress indicator closes either way and the caller gets no other signal.
                view.dismissProgress();
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                view.dismissProgress();
            }
        });
    }

    @Override
    protected ICommonApi getApi(ITaskView view) {
        return new CommonApiImpl(view);
    }
}
