/*
 * Loads one page of the recommend list through a CommunityApiImp bound to the view and hands the
 * RecommendData to it. Both callbacks run only while the view is attached. On success
 * showEmptyView(0) runs before getRecommendListSucc, and on failure showErrorView gets the
 * response before getRecommendListFailed.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.RecommendData;
import com.galnovex.module.community.presenter.IRecommendPresenter;

/**
 * Description：我的推荐List实现
 * <p/>
 */
public class RecommendPresenterImp extends BasePresenterImp<IRecommendPresenter.IRecommendView, ICommunityApi> implements IRecommendPresenter {
    public RecommendPresenterImp(IRecommendView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IRecommendView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getRecommendList(int page) {
        // page goes to the api as given, and the presenter keeps no paging state between calls.
        api.getRecommendList(page, new HttpCallback<RecommendData>() {
            @Override
            public void onSuccess(RecommendData data) {
                if (isAttachedView()) {
                    view.showEmptyView(0);
                    view.getRecommendListSucc(data);
                }
            }

            @Override
            public void onFailure(HttpResponse res) {
                if (isAttachedView()) {
                    view.showErrorView(res);
                    view.getRecommendListFailed();
                }
            }
        });
    }
}
