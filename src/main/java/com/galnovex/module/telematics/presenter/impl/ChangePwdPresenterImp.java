/*
 * Turns the view's password actions into asynchronous api calls and routes each callback back to
 * the view. The actions are sending an SMS code, setting a password, changing a password with a
 * code, and fetching a login string. Each public method starts one request through the inherited
 * api field and returns at once. The view hears the outcome later, and only while isAttachedView()
 * returns true.
 */
package com.galnovex.module.telematics.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.telematics.api.IChangePwdApi;
import com.galnovex.module.telematics.api.impl.ChangePwdApiImp;
import com.galnovex.module.telematics.presenter.IChangePwdPresenter;

public class ChangePwdPresenterImp extends BasePresenterImp<IChangePwdPresenter.IChangePwdView,IChangePwdApi> implements IChangePwdPresenter {
    public ChangePwdPresenterImp(IChangePwdView view) {
        super(view);
    }

    /**
     * Base-class hook for the api object; each call builds a new ChangePwdApiImp around the given
     * view.
     */
    @Override
    protected IChangePwdApi getApi(IChangePwdView view) {
        return new ChangePwdApiImp(view);
    }

    @Override
    public void getSmsCode() {
        // The callback is raw, so success data arrives as Object and is dropped; the view only
        // learns whether the code request succeeded or failed.
        api.getSmsCode(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isAttachedView()){
                    view.getSmsCodeSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if(isAttachedView()){
                    view.getSmsCodeFail();
                }
            }
        });
    }

    @Override
    public void setPwd(String pwd, String pwdAgain) {
        api.setPwd(pwd, pwdAgain, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isAttachedView()){
                    view.setPwdSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void changePwd(String pwd, String pwdNew, String code) {
        api.changePwd(pwd, pwdNew, code, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isAttachedView()){
                    view.changePwdSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }

    @Override
    public void login() {
        // Typed as String, so the result reaches getLoginSucc exactly as the callback delivered
        // it.
        api.getLogin(new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(isAttachedView()){
                    view.getLoginSucc(result);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }
}
