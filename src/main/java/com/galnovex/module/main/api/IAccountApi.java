/*
 * Declares the account requests the app issues: login, registration, verification codes, profile
 * reads and edits, password and phone changes, and third-party login. Every method returns void
 * and delivers its outcome only through the HttpCallback, typed where a result body is expected:
 * AccountInfo for login, UserInfo for profile reads, and String for verification codes and
 * third-party login.
 */
package com.galnovex.module.main.api;

import com.galnovex.business.bean.LoginParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.IBaseApi;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.http.HttpCallback;

public interface IAccountApi extends IBaseApi {

    /**
     * loginType chooses how passwordOrCode is sent; in AccountApiImp it is compared with the
     * LOGIN_TYPE constants in MainConstants.
     */
    void login(String phone, String passwordOrCode, int loginType, String openId, String registered, HttpCallback<AccountInfo> callback);

    void login(LoginParam loginParam, HttpCallback<AccountInfo> callback);

    void register(String phone, String password, HttpCallback callback);

    void getVerifyCode(String phone, int msgType, HttpCallback<String> callback);

    void verifyCode(String phone, String checkCode, int msgType, HttpCallback callback);

    void getUserInfo(long userId, HttpCallback<UserInfo> callback);

    void modifyUserInfo(UserInfo userInfo, HttpCallback callback);

    void getCurrentUserInfo(HttpCallback<UserInfo> callback);

    void unbindThirdAccount(int thirdType, HttpCallback callback);

    void setPwd(String pwd, HttpCallback callback);

    void resetPwd(String phone, String pwd, HttpCallback callback);

    void changePhone(String phone, String checkCode, int msgType, HttpCallback callback);

    void modifyPwd(String oldPwd, String newPwd, HttpCallback callback);

    //第三方登录
    void loginByThird(String code, HttpCallback<String> callback);

    void applyPostponeExperience(String phone, HttpCallback callback);
}
