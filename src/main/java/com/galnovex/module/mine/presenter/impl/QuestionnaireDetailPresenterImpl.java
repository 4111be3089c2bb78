/*
 * Drives the questionnaire detail screen. Each method sends one request through the API object
 * from getApi and routes the callback to view methods. Loading details calls showEmptyView(0) and
 * then hands over the list on success, or shows the error view with the failed response.
 * Committing answers dismisses the progress indicator however the request ends and reports only
 * success. The presenter never shows progress itself; it only dismisses it.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.QuestionnaireDetailBean;
import com.galnovex.module.mine.bean.QuestionnaireParam;
import com.galnovex.module.mine.presenter.IQuestionnaireDetailPresenter;

import java.util.List;

public class QuestionnaireDetailPresenterImpl extends BasePresenterImp<IQuestionnaireDetailPresenter.IQuestinnaireDetailView, IMineApi> implements IQuestionnaireDetailPresenter {
    public QuestionnaireDetailPresenterImpl(IQuestinnaireDetailView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IQuestinnaireDetailView view) {
        // Supplies the API used by both request methods; MineApiImp is also given the view.
        return new MineApiImp(view);
    }

    @Override
    public void queryQuestionnaireDetail(int id) {
        api.queryQuestionnaireDetail(id, new HttpCallback<List<QuestionnaireDetailBean>>() {
            @Override
            public void onSuccess(List<QuestionnaireDetailBean> detailBeans) {
                // showEmptyView is called with 0 on every success, before the list is delivered
                // unchanged, whether or not it is empty or null.
                view.showEmptyView(0);
                view.queryQuestionnaireDetailSucc(detailBeans);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showErrorView(response);
            }
        });
    }

    @Override
    public void commitQuestionnaire(List<QuestionnaireParam> params) {
        // Raw callback: the success body arrives as Object and is ignored.
        api.commitQuestionnaire(params, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Progress is dismissed before the success call, so the indicator is already gone
                // when the view reacts.
                view.dismissProgress();
                view.commitQuestionnaireSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                // Failure only dismisses progress; the error response is not passed on and the
                // view gets no failure call.
                view.dismissProgress();
            }
        });
    }
}
