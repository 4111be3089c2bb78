/*
 * Backs the comment-detail screen: it loads a page of comments for one business item, praises,
 * posts and deletes comments, and asks for an item's report status. Every request goes through the
 * CommunityApiImp built from the view and answers asynchronously. Each success handler reaches the
 * view only while isAttachedView() is true. Row-level actions carry position and isParent through
 * to the view untouched, so the view can find the affected row without another load.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.CommentDetailInfo;
import com.galnovex.module.community.bean.CommentRequestParam;
import com.galnovex.module.community.presenter.ICommentDetailPresenter;

public class CommentDetailPresenterImp extends BasePresenterImp<ICommentDetailPresenter.ICommentDetailView, ICommunityApi>
        implements ICommentDetailPresenter {
    public CommentDetailPresenterImp(ICommentDetailPresenter.ICommentDetailView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(ICommentDetailPresenter.ICommentDetailView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getCommentDetail(int businessId, int page) {
        // The id and page go to the request as given. A failed load leaves the view unchanged.
        api.getCommentDetailInfo(businessId, page, new HttpCallback<CommentDetailInfo>() {
            @Override
            public void onSuccess(CommentDetailInfo info) {
                if (isAttachedView()) {
                    view.setCommentDetailInfo(info);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    /**
     * userId, businessId and businessType form the request, while position and isParent stay local
     * and come back beside the reply body. For example, praise(u, b, t, 2, false) ends in
     * praiseSucc(s, false, 2), where s is the server's body.
     */
    @Override
    public void praise(long userId, int businessId, int businessType, final int position, final boolean isParent) {
        api.praise(userId, businessId, businessType, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isAttachedView()) {
                    view.praiseSucc(s, isParent, position);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    /**
     * The raw HttpCallback leaves the reply untyped because only success or failure matters here.
     * A failure gives the view the fixed message 评论失败.
     */
    @Override
    public void comment(CommentRequestParam param) {
        api.comment(param, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isAttachedView()) {
                    view.commentSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.commentFailed("评论失败");
                }
            }
        });
    }

    /**
     * 删除评论
     */
    @Override
    public void deleteComment(int commentId, final int position, final boolean isParent) {
        // Only the comment id is sent. isParent and position come back in deleteCommentSucc so the
        // view can remove the matching row.
        api.deleteComment(commentId, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isAttachedView()) {
                    view.deleteCommentSucc(isParent, position);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    /**
     * businessId and businessType are final so the callback can return them beside the status
     * string, which lets the view match each reply to the item it asked about when several queries
     * overlap.
     */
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
