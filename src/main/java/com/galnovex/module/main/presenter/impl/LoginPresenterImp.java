/*
 * Carries out the login screen's network work and reports each outcome to the view. Most methods
 * pass their arguments to the account API returned by getApi and map its success or failure onto a
 * view callback, usually only while isAttachedView holds. getOpenId bypasses that API: it calls
 * the WeChat OAuth token endpoint through OkHttpUtils, parses the JSON reply itself and hands the
 * openid to the view. A third-party login that fails because the account is not registered stores
 * the returned unionId through SPUtils before reporting the failure.
 */
package com.galnovex.module.main.presenter.impl;

import com.galnovex.business.bean.LoginParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.constant.Constants;
import com.galnovex.common.constant.SPKeys;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.http.okhttp.OkHttpUtils;
import com.galnovex.common.http.okhttp.callback.StringCallback;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.api.IAccountApi;
import com.galnovex.module.main.api.impl.AccountApiImp;
import com.galnovex.module.main.presenter.ILoginPresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImp extends BasePresenterImp<ILoginPresenter.ILoginView, IAccountApi> implements ILoginPresenter {
    private static final String TAG = "LoginPresenterImp";

    public LoginPresenterImp(ILoginView view) {
        super(view);
    }

    @Override
    protected IAccountApi getApi(ILoginView view) {
        return new AccountApiImp(view);
    }

    @Override
    public void login(String thirdOrgId, String phone, int bizSystem, String code, String from) {
        // Forwards all five arguments unchanged; both outcomes reach the view only while it is
        // attached.
        api.login(thirdOrgId, phone, bizSystem, code, from, new HttpCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                if (isAttachedView()) {
                    view.loginSucc(accountInfo);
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
    public void login(LoginParam param) {
        // Same result handling as the five-argument overload; the two differ only in how the
        // request is built.
        api.login(param, new HttpCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                if (isAttachedView()) {
                    view.loginSucc(accountInfo);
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
    public void register(String phone, String verifyCode) {
        // Only success reaches the view; on failure the view gets no call, not even registerFail.
        api.register(phone, verifyCode, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isAttachedView()) {
                    view.registerSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getVerifyCode(String phone, int type) {
        // Both outcomes are reported; the success value is the string the API returns for the code
        // request.
        api.getVerifyCode(phone, type, new HttpCallback<String>() {
            @Override
            public void onSuccess(String verifyCode) {
                if (isAttachedView()) {
                    view.getVerifyCodeSucc(verifyCode);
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
        // Failures are ignored, so a wrong code produces no view callback here.
        api.verifyCode(phone, code, type, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isAttachedView()) {
                    view.verifyCodeSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getOpenId(String code) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        String APP_SECRET = "";
        String URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
        // Query parameters for the authorization_code grant, in which code is the one-time code
        // that getOpenId receives.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", APP_ID);
        params.put("secret", APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        // A plain GET through OkHttpUtils, so the reply arrives as a raw string rather than
        // through HttpCallback, and the parsing below is done by hand.
        OkHttpUtils.get()
                .url(URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only hides the progress; the view gets no failure
                        // callback.
                        if (isAttachedView()) {
                            view.dismissProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // While the view is detached the body is not parsed at all.
                        if (isAttachedView()) {
                            try {
                                //把json转换成对象
                                JSONObject jsonObject = new JSONObject(response);
                                // A body without an openid key, such as an error reply, only hides
                                // the progress.
                                if (jsonObject.has("openid")) {
                                    // The value is read again from the raw string through
                                    // JsonUtils rather than taken from jsonObject.
                                    String openId = JsonUtils.getJsonStr(response, "openid");
                                    view.getOpenIdSucc(openId);
                                } else {
                                    view.dismissProgress();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not valid JSON ends the same way as one with no
                                // openid.
                                view.dismissProgress();
                            }
                        }
                    }
                });

    }

    @Override
    public void loginByThird(String openId) {
        api.loginByThird(openId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String token) {
                view.loginByThirdSucc(token);
            }

            @Override
            public void onFailure(HttpResponse response) {
                // The data is cast to Map only for this result code; any other code stores
                // nothing.
                if (response.getResultCode() == Constants.ERROR_CODE_WECHAT_NO_REGISTER) {//未绑定手机号：保存 data 中的 unionId
                    SPUtils.keepContent(ContextHelper.getContext(), SPKeys.SPKEY_UNION_ID, ((Map) response.getData()).get("unionId"));
                }
                // Progress is hidden before loginByThirdFailed runs, and this happens for every
                // failure code.
                view.dismissProgress();
                view.loginByThirdFailed(response);
            }
        });
    }

    @Override
    public void getUserInfo() {
        // Both outcomes are reported, but without an isAttachedView check.
        api.getCurrentUserInfo(new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                view.getUserInfoSucc(user);
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.getUserInfoFailed();
            }
        });
    }


    private void refreshToken(String refreshToken) {
        String URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);

        OkHttpUtils.get()
                .url(URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isAttachedView()) {
                            try {
                                //把json转换成对象
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("access_token") && jsonObject.has("openid")) {

                                    String accessToken = JsonUtils.getJsonStr(response, "access_token");
                                    String openId = JsonUtils.getJsonStr(response, "openid");

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    @Override
    public void applyPostponeExperience(String phone) {
        api.applyPostponeExperience(phone, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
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
