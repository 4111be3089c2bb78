/*
 * Handles actions on community content from a shared view: deleting and posting comments,
 * collecting an item, following a user and checking report status. Each call goes through the
 * CommunityApiImp built from the view, and each success path touches the view only while
 * isAttachedView() is true. Posting a comment and following a user also have effects beyond the
 * view: a score toast and an EventBus event.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.CommentRequestParam;
import com.galnovex.module.community.presenter.ICommunityPresenter;

import org.greenrobot.eventbus.EventBus;

public class CommunityPresenterImp extends BasePresenterImp<ICommunityPresenter.ICommunityView, ICommunityApi>
        implements ICommunityPresenter {
    public CommunityPresenterImp(ICommunityPresenter.ICommunityView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(ICommunityPresenter.ICommunityView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void deleteComment(int commentId) {
        api.deleteComment(commentId, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isAttachedView()) {
                    view.deleteCommentSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    /**
     * Both outcomes dismiss the progress indicator first, so it closes whether or not the comment
     * went through. On success, a score toast keyed by the code string 1017 is shown from the
     * application context before commentSucc.
     */
    @Override
    public void comment(CommentRequestParam param) {
        api.comment(param, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isAttachedView()) {
                    view.dismissProgress();
                    BusinessUtils.showScoreAddToast(ContextHelper.getContext(), "1017");
                    view.commentSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.dismissProgress();
                    view.commentFailed();
                }
            }
        });
    }

    /**
     * The reply body is parsed as a decimal int before collectSucc, so a body such as "0" reaches
     * the view as 0. A non-numeric body throws NumberFormatException inside onSuccess.
     */
    @Override
    public void collect(int id, int type) {
        api.collect(id, type, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAttachedView()) {
                    view.collectSucc(Integer.parseInt(s));
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    /**
     * 关注用户
     */
    @Override
    public void follow(long id) {
        // After followSucc, a MessageEvent named event_follow_changed is posted on the default
        // EventBus so subscribers elsewhere can react. It is posted only when the view is still
        // attached.
        api.follow(id, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAttachedView()) {
                    view.followSucc(s);
                    EventBus.getDefault().post(new MessageEvent("event_follow_changed"));
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void queryReportStatus(final int businessId, final int businessType) {
        api.queryReportStatus(businessId, businessType, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAttachedView()) {
                    view.queryReportStatusSucc(s, businessId, businessType);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });

    }
}
