/*
 * Fetches one news article by id and passes it to the news-detail view. Both success and failure
 * end in setNewsDetail, the failure with null, so the view must accept null as the case of no
 * article. Both calls are skipped once isAttachedView() is false.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.NewsDetailInfo;
import com.galnovex.module.community.presenter.INewsDetailPresenter;

public class NewsDetailPresenterImp extends BasePresenterImp<INewsDetailPresenter.INewsDetailView, ICommunityApi>
        implements INewsDetailPresenter {
    public NewsDetailPresenterImp(INewsDetailPresenter.INewsDetailView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(INewsDetailPresenter.INewsDetailView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getNewsDetail(int newsId) {
        api.getNewsDetail(newsId, new HttpCallback<NewsDetailInfo>() {
            @Override
            public void onSuccess(NewsDetailInfo info) {
                if (isAttachedView())
                    view.setNewsDetail(info);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // A null argument, not a separate failure method, signals the failed load. The
                // HttpResponse itself is not passed on.
                if (isAttachedView())
                    view.setNewsDetail(null);
            }
        });
    }
}
