/*
 * Implements the account requests of IAccountApi. Each method packs its arguments into a parameter
 * map and hands it, together with an ApiConstants path and the caller's callback, to the inherited
 * get, postJson or postForm helper. Results come back only through the callback, and no method
 * returns data or keeps state between calls. Login, registration and profile edits send JSON
 * bodies, password and phone changes send forms, and the rest use GET.
 */
package com.galnovex.module.main.api.impl;

import android.text.TextUtils;

import com.galnovex.business.bean.LoginParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BaseApi;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.module.main.api.IAccountApi;
import com.galnovex.module.main.constant.ApiConstants;
import com.galnovex.module.main.constant.MainConstants;

import java.util.HashMap;
import java.util.Map;

public class AccountApiImp extends BaseApi implements IAccountApi {

    /**
     * The view goes straight to BaseApi; this class keeps no fields of its own.
     */
    public AccountApiImp(IBaseView baseView) {
        super(baseView);
    }

    @Override
    public String getBaseUrl() {
        // Paths sent from this class sit under the customer segment, while MainApiImp uses the
        // bare /api/ prefix and puts a service segment in each path.
        return BuildConfigHelper.HTTP_BASE_URL + "/api/customer/";
    }

    @Override
    public void login(String phone, String passwordOrCode, int loginType, String openId, String registered, HttpCallback<AccountInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Optional fields are added only when non-empty, and TextUtils.isEmpty treats null and ""
        // alike. An absent phone, registered or openId therefore sends no key at all rather than
        // an empty value.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        // loginType picks the key for passwordOrCode: password for LOGIN_TYPE_PWD and checkCode
        // for LOGIN_TYPE_CODE. For any other type, such as LOGIN_TYPE_THIRD with openId "o1" and
        // empty phone and registered, the body is just {openId: "o1"} and passwordOrCode is
        // dropped.
        if (MainConstants.LOGIN_TYPE_PWD == loginType) {
            params.put("password", passwordOrCode);
        } else if (MainConstants.LOGIN_TYPE_CODE == loginType) {
            params.put("checkCode", passwordOrCode);
        }
        if (!TextUtils.isEmpty(registered)) {
            params.put("registered", registered);
        }
        if (!TextUtils.isEmpty(openId)) {
            params.put("openId", openId);
        }
        postJson(ApiConstants.DO_LOGIN, params, callback);
    }

    @Override
    public void login(LoginParam loginParam, HttpCallback<AccountInfo> callback) {
        // Unlike the other overload, every field of loginParam goes through bean2Map. Platform and
        // channel are then put on top, replacing any same-named fields that came from the bean.
        Map<String, Object> login = CommonUtils.bean2Map(loginParam);
        login.put("platform", "android");
        login.put("channel", "友车行APP");
        postJson(ApiConstants.DO_LOGIN, login, callback);
    }

    @Override
    public void register(String phone, String password, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        postJson(ApiConstants.DO_REGISTER, params, callback);
    }

    @Override
    public void getVerifyCode(String phone, int msgType, HttpCallback<String> callback) {
        // Both keys are always put, even when phone is null; msgType is forwarded unchanged, as in
        // verifyCode and changePhone.
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgType", msgType);
        params.put("phone", phone);
        get(ApiConstants.GET_VERIFY_CODE, params, callback);
    }

    @Override
    public void verifyCode(String phone, String checkCode, int msgType, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgType", msgType);
        params.put("phone", phone);
        params.put("checkCode", checkCode);
        get(ApiConstants.VERIFY_CHECK_CODE, params, callback);
    }

    @Override
    public void getUserInfo(long userId, HttpCallback<UserInfo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        get(ApiConstants.GET_USER_INFO_BY_USERID, params, callback);
    }

    @Override
    public void modifyUserInfo(UserInfo userInfo, HttpCallback callback) {
        // Sends the whole UserInfo field map as JSON, not only the fields the caller changed.
        Map<String, Object> bean = CommonUtils.bean2Map(userInfo);
        postJson(ApiConstants.MODIFY_USER_INFO, bean, callback);
    }

    /**
     * Takes no argument and passes a null parameter map, unlike getUserInfo, which names the user
     * by userId.
     */
    @Override
    public void getCurrentUserInfo(HttpCallback<UserInfo> callback) {
        get(ApiConstants.GET_LOGIN_USER_INFO, null, callback);
    }

    @Override
    public void unbindThirdAccount(int thirdType, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("thirdType", thirdType);
        get(ApiConstants.UNBIND_THIRD_ACCOUNT, params, callback);
    }

    /**
     * Only the new password is sent here; modifyPwd adds oldPwd and resetPwd adds phone, and all
     * three post forms.
     */
    @Override
    public void setPwd(String pwd, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pwd", pwd);
        postForm(ApiConstants.SET_PWD, params, callback);
    }

    @Override
    public void resetPwd(String phone, String pwd, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        postForm(ApiConstants.RESET_PWD, params, callback);
    }

    @Override
    public void changePhone(String phone, String checkCode, int msgType, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("checkCode", checkCode);
        params.put("msgType", msgType);
        postForm(ApiConstants.CHANGE_PHONE, params, callback);
    }

    @Override
    public void modifyPwd(String oldPwd, String newPwd, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        postForm(ApiConstants.MODIFY_PWD, params, callback);
    }

    @Override
    public void loginByThird(String code, HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("platform", "android");
        get(ApiConstants.LOGIN_THIRD, params, callback);
    }

    @Override
    public void applyPostponeExperience(String phone, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        get(ApiConstants.APPLY_POSTPONE_EXPERIENCE, params, callback);
    }
}
