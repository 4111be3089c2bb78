/*
 * Handles third-party account binding on the settings screen. Unbind, bind and the union-id lookup
 * go through the module API. The WeChat openid is instead obtained by a direct GET to the WeChat
 * OAuth access-token endpoint through OkHttpUtils, with the reply parsed here as JSON. The
 * presenter keeps no state between calls: the openid and the union id are each handed to the view,
 * and the caller passes them into the next request, such as bindThirdAccount. Failure paths
 * dismiss the progress indicator, except a JSON parse error, which is only printed.
 */
package com.galnovex.module.mine.presenter.impl;

import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.http.okhttp.OkHttpUtils;
import com.galnovex.common.http.okhttp.callback.StringCallback;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;
import com.galnovex.module.mine.bean.WechatUserInfoBean;
import com.galnovex.module.mine.presenter.ISettingPresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPresenterImp extends BasePresenterImp<ISettingPresenter.ISettingView, IMineApi>
        implements ISettingPresenter{

    public SettingPresenterImp(ISettingView view) {
        super(view);
    }

    @Override
    protected IMineApi getApi(ISettingView view) {
        return new MineApiImp(view);
    }

    @Override
    public void unbindThirdAccount(int type) {
        api.unbindThirdAccount(type, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // Success is forwarded only while the view is still attached, so a screen closed
                // during the request gets no call; failure dismisses progress without that check.
                if(isAttachedView()){
                    view.unbindThirdAccountSucc();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getWechatOpenId(String code) {
        // Query parameters for the OAuth authorization_code exchange; code is passed in unchanged
        // and is not checked for null or empty.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("appid","YOUR_WECHAT_APP_ID");
        paramsMap.put("secret","");
        paramsMap.put("code",code);
        paramsMap.put("grant_type",  "authorization_code");
        // This request bypasses the module API and its HttpCallback handling; the reply comes back
        // as a raw string through StringCallback.
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors only dismiss progress, and only if the view is still
                        // attached.
                        if(isAttachedView()){
                            view.dismissProgress();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // All handling is skipped once the view has detached, so a late reply
                        // causes no view call.
                        if(isAttachedView()) {
                            try {
                                JSONObject bean = new JSONObject(response);
                                // A reply without openid, such as an error object, only dismisses
                                // the progress.
                                if (bean.has("openid")) {
                                    // The openid is read again with JsonUtils from the raw string
                                    // rather than from bean.
                                    String openId = JsonUtils.getJsonStr(response, "openid");
                                    view.getWechatOpenIdSucc(openId);
                                } else {
                                    view.dismissProgress();
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON is only printed; the view gets no
                                // call in this case.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void bindThirdAccount(String account, int type) {
        // account and type go to the API unchanged; success is forwarded without the attachment
        // check used in unbindThirdAccount.
        api.bindThirdAccount(account, type, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                view.bindThirdAccountSucc();
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }

    @Override
    public void getWechatUserInfo(String openId) {
        api.getWechatUserInfo(openId,new HttpCallback<WechatUserInfoBean>() {
            @Override
            public void onSuccess(WechatUserInfoBean data) {
                // A null body is ignored with no view call; otherwise only the union id is passed
                // on, not the whole bean.
                if(data!=null){
                    view.getWechatUserInfoSucc(data.getUnionid());
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                view.dismissProgress();
            }
        });
    }
}
