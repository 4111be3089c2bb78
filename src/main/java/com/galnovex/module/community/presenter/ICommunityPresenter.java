/*
 * Contract for shared community actions: follow, collect, comment, delete comment and
 * report-status query. None of these methods take a row position, so the view callbacks carry only
 * a message, an id or a status, and no row to update.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.CommentRequestParam;

/**
 * 社群模块
 */

public interface ICommunityPresenter extends IBasePresenter {

    void follow(long userId);
    /**
     * collectSucc gives back only the id, so the type passed here does not come back to the view.
     */
    void collect(int id,int type);
    void comment(CommentRequestParam requestParam);
    void deleteComment(int commentId);
    void queryReportStatus(int businessId,int businessType);

    interface ICommunityView extends IBaseView{
        void followSucc(String msg);
        void collectSucc(int id);
        void commentSucc();
        void commentFailed();
        void deleteCommentSucc();
        void queryReportStatusSucc(String reportStatus,int businessId,int businessType);
    }
}
