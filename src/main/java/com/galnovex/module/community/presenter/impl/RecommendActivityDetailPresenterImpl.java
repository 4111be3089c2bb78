/*
 * Fetches the experience status through a CommunityApiImp bound to the view. On success the
 * returned string goes to getExperienceStatusSucc, and on failure only dismissProgress runs.
 * Neither callback checks isAttachedView, so both call view directly.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.presenter.IRecommendActivityDetailPresenter;

public class RecommendActivityDetailPresenterImpl extends BasePresenterImp<IRecommendActivityDetailPresenter.IRecommendActivityDetailView, ICommunityApi> implements IRecommendActivityDetailPresenter {

    public RecommendActivityDetailPresenterImpl(IRecommendActivityDetailView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IRecommendActivityDetailView view) {
        return new CommunityApiImp(view);
    }


    @Override
    public void getExperienceStatus() {
        api.getExperienceStatus(new HttpCallback<String>() {
            @Override
            public void onSuccess(String content) {
                view.getExperienceStatusSucc(content);
            }

            @Override
            public void onFailure(HttpResponse error) {
                view.dismissProgress();
            }
        });
    }
}
