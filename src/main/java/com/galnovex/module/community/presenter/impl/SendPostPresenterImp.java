/*
 * Uploads files and sends a post through a CommunityApiImp bound to the view. Each callback calls
 * its view hook only while the view is attached. uploadFiles passes its String-to-String map to
 * the view as returned, and its failure hook takes no arguments. The two calls are independent:
 * the presenter neither chains them nor keeps the upload result, so the view must carry anything
 * the post needs.
 */
package com.galnovex.module.community.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.community.api.ICommunityApi;
import com.galnovex.module.community.api.impl.CommunityApiImp;
import com.galnovex.module.community.bean.SendPostParam;
import com.galnovex.module.community.presenter.ISendPostPresenter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description：发帖presenter实现
 * <p/>
 */
public class SendPostPresenterImp extends BasePresenterImp<ISendPostPresenter.ISendPostView, ICommunityApi> implements
        ISendPostPresenter {
    public SendPostPresenterImp(ISendPostPresenter.ISendPostView view) {
        super(view);
    }

    @Override
    protected ICommunityApi getApi(ISendPostPresenter.ISendPostView view) {
        return new CommunityApiImp(view);
    }


    @Override
    public void sendPost(SendPostParam param) {
        // The callback is raw, so onSuccess gets an Object that is discarded, and sendPostSucc
        // takes no data.
        api.sendPost(param, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isAttachedView()) {
                    view.sendPostSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse res) {
                if (isAttachedView()) {
                    view.sendPostFailed();
                }
            }
        });
    }

    @Override
    public void uploadFiles(ArrayList<String> paths) {
        // paths go to the api unchanged, and the resulting map reaches uploadFilesSucc without any
        // checks or changes.
        api.uploadFiles(paths, new HttpCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                if (isAttachedView()) {
                    view.uploadFilesSucc(map);
                }
            }

            @Override
            public void onFailure(HttpResponse res) {
                if (isAttachedView()) {
                    view.uploadFilesFailed();
                }
            }
        });
    }
}
