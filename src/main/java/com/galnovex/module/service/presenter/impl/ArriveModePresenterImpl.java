/*
 * Drives a screen that sends a verification code to a phone, checks the code the user enters, and
 * loads a province list. Each method makes one service API call and maps success and failure to
 * view callbacks. The presenter keeps no state between calls, so phone and type must be passed
 * again to verifyCode.
 */
package com.galnovex.module.service.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.service.api.IServiceApi;
import com.galnovex.module.service.api.ServiceApiImpl;
import com.galnovex.module.service.presenter.IArriveModePresenter;

public class ArriveModePresenterImpl extends BasePresenterImp<IArriveModePresenter.IArriveModeView, IServiceApi> implements IArriveModePresenter {

    public ArriveModePresenterImpl(IArriveModeView view) {
        super(view);
    }

    @Override
    protected IServiceApi getApi(IArriveModeView view) {
        return new ServiceApiImpl(view);
    }

    @Override
    public void getVerifyCode(String phone, int type) {
        // The returned string is ignored, and the view is only told that sending succeeded.
        api.getVerifyCode(phone, type, new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                view.getVerifyCodeSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.getVerifyCodeFailed();
            }
        });
    }

    @Override
    public void getProvinceList() {
        // The province list arrives as a raw string and goes to the view unparsed. On failure the
        // only call is dismissProgress, with no failure callback.
        api.getProvinceList(new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                view.getProvinceListSucc(o);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void verifyCode(String phone, String code, int type) {
        api.verifyCode(phone, code, type, new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                view.verifyCodeSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                // Dismisses progress before reporting the failure, unlike getVerifyCode's failure
                // path, which does not call dismissProgress.
                view.dismissProgress();
                view.verifyCodeFailed();
            }
        });
    }
}
