/*
 * Presenter for phone verification and related account actions. It asks the account API to send a
 * code, checks a code, logs in, changes the phone, loads the current user and applies for a
 * postponed experience. Each call maps its HttpCallback outcome onto a matching IVerifyPhoneView
 * method. The code and login callbacks check isAttachedView() before touching the view, while
 * changePhone, getUserInfo and applyPostponeExperience call it unconditionally. The int type
 * argument passes unchanged from the caller to the API in each code method.
 */
package com.galnovex.module.main.presenter.impl;

import com.galnovex.business.bean.LoginParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.main.api.IAccountApi;
import com.galnovex.module.main.api.impl.AccountApiImp;
import com.galnovex.module.main.presenter.IVerifyPhonePresenter;

public class VerifyPhonePresenterImp extends BasePresenterImp<IVerifyPhonePresenter.IVerifyPhoneView, IAccountApi> implements IVerifyPhonePresenter {


    public VerifyPhonePresenterImp(IVerifyPhonePresenter.IVerifyPhoneView view) {
        super(view);
    }

    @Override
    protected IAccountApi getApi(IVerifyPhonePresenter.IVerifyPhoneView view) {
        return new AccountApiImp(view);
    }

    @Override
    public void getVerifyCode(String phone, int type) {
        api.getVerifyCode(phone, type, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isAttachedView()) {
                    view.getVerifyCodeSucc(result);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.getVerifyCodeFailed();
                }
            }
        });
    }

    @Override
    public void verifyCode(String phone, String code, int type) {
        api.verifyCode(phone, code, type, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isAttachedView()) {
                    view.verifyCodeSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.verifyCodeFailed();
                }
            }
        });
    }

    @Override
    public void login(LoginParam param) {
        api.login(param, new HttpCallback<AccountInfo>() {

            @Override
            public void onSuccess(AccountInfo result) {
                if (isAttachedView()) {
                    view.loginSucc(result);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.loginFailed(response);
                }
            }
        });
    }

    @Override
    public void changePhone(String phone, String code, int type) {
        // type is passed straight to the API along with the phone and code.
        api.changePhone(phone, code, type, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                view.changePhoneSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.changePhoneFailed();
            }
        });
    }

    @Override
    public void getUserInfo() {
        api.getCurrentUserInfo(new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                view.getUserInfoSucc(result);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.getUserInfoFailed();
            }
        });
    }

    @Override
    public void applyPostponeExperience(String phone) {
        api.applyPostponeExperience(phone, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                view.dismissProgress();
                view.applyPostponeExperienceSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
