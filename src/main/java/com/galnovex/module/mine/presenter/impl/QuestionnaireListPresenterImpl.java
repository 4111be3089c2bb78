/*
 * Loads the questionnaire list in one request through an API object made from the same view. On
 * success the view's showEmptyView is called with 0 and then the view gets the list; on failure
 * the view shows its error view for the response.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.QuestionListBean;
import com.galnovex.module.mine.presenter.IQuestionnaireListPresenter;

import java.util.List;

public class QuestionnaireListPresenterImpl extends BasePresenterImp<IQuestionnaireListPresenter.IQuestionListView, IMineApi> implements IQuestionnaireListPresenter {
    public QuestionnaireListPresenterImpl(IQuestionListView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IQuestionListView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getQuestionList() {
        api.getQuestionnaireList(new HttpCallback<List<QuestionListBean>>() {
            @Override
            public void onSuccess(List<QuestionListBean> beans) {
                // Same order as the detail presenter: showEmptyView(0) first, then the beans,
                // passed as received with no null or empty check.
                view.showEmptyView(0);
                view.getQuestionListSucc(beans);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showErrorView(response);
            }
        });
    }
}
