/*
 * Contract for the comment detail screen. The presenter loads comments by business id and page,
 * posts, praises and deletes comments, and asks for report status. The position and isParent
 * values on praise and delete come back in the matching view callbacks, so the view can update one
 * parent or child row without reloading.
 */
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
     * position and isParent are only for the view, and praiseSucc takes them back to update one
     * row.
     */
    void praise(long userId,int businessId,int businessType, int position, boolean isParent);
    /**
     * Same row arguments as praise; deleteCommentSucc takes them back in the order isParent, then
     * position.
     */
    void deleteComment(int commentId, int position, boolean isParent);
    void queryReportStatus(int businessId,int businessType);

    interface ICommentDetailView extends IBaseView {

        void setCommentDetailInfo(CommentDetailInfo commentDetailInfo);
        void commentSucc();
        void commentFailed(String msg);
        void deleteCommentSucc(boolean isParent,int position);
        /**
         * The status comes as a String, not an int, so the view must read it in that form.
         */
        void praiseSucc(String status,boolean isParent,int position);
        /**
         * Returns the business id and type with the status, so one view can match an answer to the
         * item that was queried.
         */
        void queryReportStatusSucc(String reportStatus,int businessId,int businessType);
    }
}
