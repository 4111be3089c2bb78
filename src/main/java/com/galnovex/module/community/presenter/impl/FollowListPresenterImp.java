/*
 * Loads one page of followed content and hands it to the follow-list view, or reports the failure.
 * The page number goes to getFollowContentList unchanged, and the view is touched only while
 * isAttachedView() is true.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.FollowListInfo;
import com.galnovex.module.community.presenter.IFollowListPresenter;

public class FollowListPresenterImp extends BasePresenterImp<IFollowListPresenter.IFollowListView, ICommunityApi>
        implements IFollowListPresenter {
    public FollowListPresenterImp(IFollowListPresenter.IFollowListView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IFollowListPresenter.IFollowListView view) {
        return new CommunityApiImp(view);
    }

    /**
     * On success the view gets showEmptyView(0) before the list. On failure it gets showErrorView
     * with the raw response and then getFollowListFailed, so its error state is set before the
     * failure hook runs.
     */
    @Override
    public void getFollowList(int page) {
        api.getFollowContentList(page, new HttpCallback<FollowListInfo>() {
            @Override
            public void onSuccess(FollowListInfo info) {
                if (isAttachedView()) {
                    view.showEmptyView(0);
                    view.getFollowListSucc(info);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.showErrorView(response);
                    view.getFollowListFailed();
                }
            }
        });
    }
}
