/*
 * Loads a board's pinned posts, its paged post list and its detail, and follows an id, each
 * through a CommunityApiImp built for the same view. Every callback except the ignored detail
 * failure checks isAttachedView before touching view, so replies that land after the view detaches
 * are dropped. Successful list loads call showEmptyView(0) before handing data over, and failed
 * list loads show the error view before the matching failed hook. A successful follow also posts a
 * MessageEvent on the default EventBus, outside the attached check.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.BlockDetialInfo;
import com.galnovex.module.community.bean.PostBean;
import com.galnovex.module.community.bean.PostData;
import com.galnovex.module.community.presenter.IPostListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：帖子列表Presenter实现
 * <p/>
 */
public class PostListPresenterImp extends BasePresenterImp<IPostListPresenter.IPostListView, ICommunityApi> implements
        IPostListPresenter {
    public PostListPresenterImp(IPostListView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IPostListView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getStickPostList(int id) {
        api.getStickPostList(id, new HttpCallback<List<PostBean>>() {
            @Override
            public void onSuccess(List<PostBean> posts) {
                if (isAttachedView()) {
                    // showEmptyView(0) runs before the success hook, in the same order getPostList
                    // uses.
                    view.showEmptyView(0);
                    view.getStickPostListSucc(posts);
                }
            }

            @Override
            public void onFailure(HttpResponse res) {
                if (isAttachedView()) {
                    // The response goes to showErrorView first, then getStickPostListFailed runs
                    // with no arguments.
                    view.showErrorView(res);
                    view.getStickPostListFailed();
                }
            }
        });
    }

    @Override
    public void getPostList(int id, String listType, int page) {
        // id, listType and page go to the api unchanged; the whole PostData, not a bare list,
        // reaches the view.
        api.getPostList(id, listType, page, new HttpCallback<PostData>() {
            @Override
            public void onSuccess(PostData data) {
                if (isAttachedView()) {
                    view.showEmptyView(0);
                    view.getPostListSucc(data);
                }
            }

            @Override
            public void onFailure(HttpResponse res) {
                if (isAttachedView()) {
                    view.showErrorView(res);
                    view.getPostListFailed();
                }
            }
        });
    }

    @Override
    public void getBlockDetail(int id) {
        api.getBlockDetail(id, new HttpCallback<BlockDetialInfo>() {
            @Override
            public void onSuccess(BlockDetialInfo blockDetialInfo) {
                if (isAttachedView()) {
                    view.getBlockDetailSucc(blockDetialInfo);
                }
            }

            @Override
            public void onFailure(HttpResponse res) {
            }
        });
    }


    @Override
    public void follow(long id) {
        api.follow(id, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isAttachedView()) {
                    view.followSucc(result);
                }
                // Sits outside the attached check, so other listeners learn of the follow change
                // even when this view has already detached.
                EventBus.getDefault().post(new MessageEvent("event_follow_changed"));
            }

            @Override
            public void onFailure(HttpResponse res) {
                if (isAttachedView()) {
                    // A failed follow only calls showEmptyView(0); no follow-failed hook exists
                    // here.
                    view.showEmptyView(0);
                }
            }
        });
    }
}
