/*
 * Loads the message home summary and passes message status changes to the mine API, each through
 * one anonymous HttpCallback. For getHomeMsgList, success calls showEmptyView(0) before handing
 * the MsgHomeBean to the view, and failure passes the raw HttpResponse to showErrorView.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.UpdateMsgStatusParam;
import com.galnovex.module.mine.presenter.IMsgHomePresenter;

public class MsgHomePresenterImpl extends BasePresenterImp<IMsgHomePresenter.IMsgHomeView, IMineApi> implements IMsgHomePresenter {

    public MsgHomePresenterImpl(IMsgHomeView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IMsgHomeView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getHomeMsgList() {
        api.getHomeMsgList(new HttpCallback<MsgHomeBean>() {

            @Override
            public void onSuccess(MsgHomeBean data) {
                view.showEmptyView(0);
                view.getHomeMsgListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.showErrorView(response);
            }
        });
    }

    @Override
    public void updateMsgStatus(UpdateMsgStatusParam param) {
        // The param goes to the API as the caller built it; unlike updateMsgReadStatus in the list
        // presenter, this method sets none of its fields.
        api.updateMsgStatus(param, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.updateMsgStatusSucc();
            }

            // A failed status update makes no view call, so the view hears only about success.
            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
