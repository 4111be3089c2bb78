/*
 * Contract for post detail: the presenter loads a post by id and uploads images from a list of
 * paths or URLs.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.PostDetailInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 帖子详情
 */

public interface IPostDetailPresenter extends IBasePresenter {

    void getPostDetail(int postId);
    void uploadFiles(ArrayList<String> imageUrls);

    interface IPostDetailView extends IBaseView {
        void setPostDetail(PostDetailInfo postDetailInfo);
        /**
         * Results come back as a string-to-string map rather than a list, so each file's result is
         * found by its key.
         */
        void uploadFilesSucc(Map<String, String> fileUrls);
        void uploadFilesFailed();
    }
}
