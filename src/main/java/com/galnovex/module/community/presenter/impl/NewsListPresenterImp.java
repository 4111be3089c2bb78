/*
 * Loads one page of news for the news-list view. On success the view gets showEmptyView(0) and
 * then the NewsListInfo. On failure it gets showErrorView with the raw response and then
 * setNewsDataFailed. Replies that arrive after isAttachedView() turns false are dropped.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.NewsListInfo;
import com.galnovex.module.community.presenter.INewsListPresenter;

public class NewsListPresenterImp extends BasePresenterImp<INewsListPresenter.INewsListView, ICommunityApi>
        implements INewsListPresenter {
    public NewsListPresenterImp(INewsListPresenter.INewsListView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(INewsListPresenter.INewsListView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getNewsListData(int page) {
        // The page number is sent as given. This presenter keeps no paging state, so the caller
        // must track which page comes next.
        api.getNewsListData(page, new HttpCallback<NewsListInfo>() {
            @Override
            public void onSuccess(NewsListInfo newsListInfo) {
                if (isAttachedView()) {
                    view.showEmptyView(0);
                    view.setNewsData(newsListInfo);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()){
                    view.showErrorView(response);
                    view.setNewsDataFailed();
                }
            }
        });
    }
}
