/*
 * Contract for creating a post: the presenter uploads images and sends the post as two separate
 * calls. Each has its own success and failure callback, and the upload result is a
 * string-to-string map.
 */
package com.galnovex.module.community.presenter;

import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.community.bean.SendPostParam;

import java.util.ArrayList;
import java.util.Map;

/**
 * 发布帖子
 */

public interface ISendPostPresenter extends IBasePresenter {

    void uploadFiles(ArrayList<String> imageUrls);
    void sendPost(SendPostParam sendPostParam);

    interface ISendPostView extends IBaseView {
        void uploadFilesSucc(Map<String, String> fileUrls);
        void uploadFilesFailed();
        void sendPostSucc();
        void sendPostFailed();
    }
}
