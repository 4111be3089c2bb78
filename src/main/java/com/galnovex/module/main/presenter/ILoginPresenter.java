/*
 * Declares the login screen's requests: password and third-party login, registration, verification
 * codes, WeChat openId lookup, user info and applying to postpone the experience, with a nested
 * view for their outcomes. Some requests have only a success callback, so their failures never
 * reach the view.
 */
package com.galnovex.module.main.presenter;

import com.galnovex.business.bean.LoginParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.HttpResponse;

public interface ILoginPresenter extends IBasePresenter {
    //第三方登录接口
    void login(String thirdOrgId, String phone, int bizSystem, String code, String from);
    //登录接口
    void login(LoginParam param);
    //注册接口
    void register(String phone, String verifyCode);
    //获取验证码接口
    void getVerifyCode(String phone, int type);
    //验证验证码接口
    void verifyCode(String phone, String code, int type);
    //获取微信openId接口
    void getOpenId(String code);
    //第三方登录接口
    void loginByThird(String openId);
    //获取用户个人信息
    void getUserInfo();

    void applyPostponeExperience(String phone);

    interface ILoginView extends IBaseView {
        void loginSucc(AccountInfo accountInfo);
        /**
         * Receives the whole response so the view can branch on its result code.
         */
        void loginFailed(HttpResponse response);
        void registerSucc();
        void registerFail();
        void getVerifyCodeSucc(String verifyCode);
        void getVerifyCodeFailed();
        void verifyCodeSucc();
        void getOpenIdSucc(String openId);
        void loginByThirdSucc(String token);
        /**
         * Also receives the response; for an unregistered third-party account the implementation
         * saves the unionId before calling this.
         */
        void loginByThirdFailed(HttpResponse response);
        void getUserInfoSucc(UserInfo mCurrentUser);

        void getUserInfoFailed();

        /**
         * Success only; the implementation dismisses progress on failure but calls nothing else.
         */
        void applyPostponeExperienceSucc();
    }
}
