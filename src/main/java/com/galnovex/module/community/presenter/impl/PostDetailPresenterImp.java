/*
 * Loads a post's detail and uploads local files for the post-detail view. Both requests go through
 * the CommunityApiImp built from the view and answer asynchronously, and each view call is made
 * only while isAttachedView() is true. The presenter keeps no state between the two calls.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.PostDetailInfo;
import com.galnovex.module.community.presenter.IPostDetailPresenter;

import java.util.ArrayList;
import java.util.Map;

public class PostDetailPresenterImp extends BasePresenterImp<IPostDetailPresenter.IPostDetailView, ICommunityApi>
        implements IPostDetailPresenter {
    public PostDetailPresenterImp(IPostDetailPresenter.IPostDetailView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(IPostDetailPresenter.IPostDetailView view) {
        return new CommunityApiImp(view);
    }

    @Override
    public void getPostDetail(int postId) {
        api.getPostDetail(postId, new HttpCallback<PostDetailInfo>() {
            @Override
            public void onSuccess(PostDetailInfo info) {
                if (isAttachedView()) {
                    view.setPostDetail(info);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    /**
     * The list of paths goes to uploadFiles as given. The resulting String-to-String map is passed
     * straight to uploadFilesSucc, and a failure calls uploadFilesFailed without the response.
     */
    @Override
    public void uploadFiles(ArrayList<String> paths) {
        api.uploadFiles(paths, new HttpCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                if (isAttachedView())
                    view.uploadFilesSucc(stringStringMap);
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()){
                    view.uploadFilesFailed();
                }
            }
        });
    }
}
