package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.CommentDetailInfo;
import com.galnovex.module.community.bean.CommentRequestParam;

/**
 * 动弹评论详情详情
 */

public interface ICommentDetailPresenter extends IBasePresenter {

    void getCommentDetail(int businessId,int page);
    void comment(CommentRequestParam requestParam);
    /**
     * position and isPraise are only for the view, and praiseSucc takes them back to update one
     * row.
     */
    void praise(long userId,int businessId,int businessType, int position, boolean isPraise);
    void deleteComment(int commentId, int businessId, boolean isLevelTwo);
    /**
     * The order here is type, then id, but the callback gives id, then type. Both are int, so
     * swapping them still compiles.
     */
    void queryReportStatus(int businessType,int businessId);

    interface ICommentDetailView extends IBaseView {

        void setCommentDetailInfo(CommentDetailInfo commentDetailInfo);
        void commentSucc();
        void commentFailed(String msg);
        void deleteCommentSucc(boolean isLevelTwo,int position);
        void praiseSucc(String msg,boolean isPraise,int position);
        void queryReportStatusSucc(String reportStatus,int businessId,int businessType);
    }
}
