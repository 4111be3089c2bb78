/*
 * Serves a score screen with two independent requests: one page of score details and the total
 * score. Neither method keeps state or depends on the other, so they can be called in any order.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.ScoreBean;
import com.galnovex.module.mine.bean.TotalScoreBean;
import com.galnovex.module.mine.presenter.IMyScorePresenter;

public class MyScorePresenterImpl extends BasePresenterImp<IMyScorePresenter.IMyScoreView, IMineApi> implements IMyScorePresenter {

    public MyScorePresenterImpl(IMyScoreView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IMyScoreView view) {
        return new MineApiImp(view);
    }

    @Override
    public void getMyScoreList(int page) {
        // page is passed through unchanged; this presenter keeps no page counter, so the caller
        // decides which page to ask for next.
        api.getScoreDetailInfo(page, new HttpCallback<ScoreBean>() {
            @Override
            public void onSuccess(ScoreBean data) {
                view.showEmptyView(0);
                // Unlike the failure path, success does not call setRefreshComplete here.
                view.getMyScoreListSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // A failed page makes the same showEmptyView(0) call as a success and ends the
                // pull, but no data is delivered.
                view.showEmptyView(0);
                view.setRefreshComplete();
            }
        });
    }

    @Override
    public void getTotalScore() {
        api.getTotalScore(new HttpCallback<TotalScoreBean>() {
            @Override
            public void onSuccess(TotalScoreBean data) {
                view.getTotalScoreSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
