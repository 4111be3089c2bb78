/*
 * Edits the user's profile in two requests: uploadFiles sends local picture paths and gets back a
 * map of strings, and modifyUserInfo sends a ModifyUserInfoParam. The presenter does not link the
 * two; the caller decides their order and what goes into the param.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.business.bean.ModifyUserInfoParam;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.presenter.IPersonalInfoPresenter;

import java.util.ArrayList;
import java.util.Map;

public class PersonalInfoPresenterImp extends BasePresenterImp<IPersonalInfoPresenter.IPersonalInfoView, IMineApi> implements IPersonalInfoPresenter {

    public PersonalInfoPresenterImp(IPersonalInfoView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(IPersonalInfoView view) {
        return new MineApiImp(view);
    }

    @Override
    public void uploadFiles(ArrayList<String> picList) {
        api.uploadFiles(picList, new HttpCallback<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> data) {
                // Progress is dismissed on both outcomes before the result is shown, and failure
                // shows a fixed toast text instead of passing the HttpResponse on.
                view.dismissProgress();
                view.uploadFilesSucc(data);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
                view.showToast("图片上传失败");
            }
        });
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoParam param) {
        // Unlike uploadFiles, this method does not call dismissProgress on either outcome.
        api.modifyUserInfo(param, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.modifyUserInfoSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.modifyUserInfoFailed();
            }
        });
    }

}
