/*
 * Declares the phone-verification flow: requesting and checking a code, rebinding the phone
 * number, logging in, loading user info and applying to postpone the experience.
 */
package com.galnovex.module.main.presenter;

import com.galnovex.business.bean.LoginParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.HttpResponse;

public interface IVerifyPhonePresenter extends IBasePresenter {
    //获取验证码接口
    void getVerifyCode(String phone, int type);
    //验证验证码接口
    void verifyCode(String phone, String code, int type);
    //换绑手机号接口
    void changePhone(String phone, String code, int type);
    //登录接口
    void login(LoginParam param);
    //获取用户信息接口
    void getUserInfo();
    //申请顺延体验接口
    void applyPostponeExperience(String phone);

    /**
     * Every request has a success callback; all except applyPostponeExperience also have a failure
     * callback, and only loginFailed carries the server response.
     */
    interface IVerifyPhoneView extends IBaseView {
        void getVerifyCodeSucc(String verifyCode);
        void getVerifyCodeFailed();
        void verifyCodeSucc();
        void verifyCodeFailed();
        void changePhoneSucc();
        void changePhoneFailed();
        void loginSucc(AccountInfo accountInfo);
        void loginFailed(HttpResponse response);
        void getUserInfoSucc(UserInfo mCurrentUser);
        void getUserInfoFailed();
        void applyPostponeExperienceSucc();
    }
}
