/*
 * Shows the account settings screen and keeps its rows in step with the login state and the cached
 * user profile. Account details are stored as Gson JSON in shared preferences under
 * "spkey_user_info". setLoginUi parses that JSON into the userInfo field, and the click handlers,
 * presenter callbacks and phone-change result all read that field and write it back to the same
 * key. Binding WeChat is asynchronous: an auth request goes to WeChat, and the returned code
 * arrives as an EventBus message. That message is passed to presenter.getWechatUserInfo, and its
 * callback goes on to bindThirdAccount. EventBus is registered in initListener and unregistered in
 * onDestroy.
 */
package com.galnovex.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.SystemUtils;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.presenter.ISettingPresenter;
import com.galnovex.module.mine.presenter.impl.SettingPresenterImp;
import com.galnovex.module.mine.ui.msg.MsgSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe：设置界面
 */

public class SettingActivity extends BaseActivity<ISettingPresenter> implements ISettingPresenter.ISettingView {

    /**
     * Assigned in initView; initListener dereferences these rows, so it relies on initView having
     * run first.
     */
    private CommonItemView itemMsgSetting;
    private CommonItemView itemModifyPwd;
    private CommonItemView itemModifyPhone;
    private CommonItemView itemBindWechat;
    private CommonItemView itemFeedback;
    private CommonItemView itemVersion;
    private CommonItemView itemAboutUs;
    private View bottomDivider;
    private TextView tvLogout;

    /**
     * Passed when launching phone verification and matched in onActivityResult to read the new
     * number back.
     */
    private static final int REQUEST_CODE_CHANGE_PHONE = 0;
    /**
     * Stays null while logged out or when the cached JSON string is empty; every click branch that
     * uses it checks for null first.
     */
    private UserInfo userInfo;

    @Override
    protected ISettingPresenter getPresenter() {
        return new SettingPresenterImp(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(View v) {
        itemMsgSetting = findViewById(R.id.item_msg_setting);
        itemModifyPwd = findViewById(R.id.item_modify_pwd);
        itemModifyPhone = findViewById(R.id.item_modify_phone);
        itemBindWechat = findViewById(R.id.item_bind_wechat);
        itemFeedback = findViewById(R.id.item_feedback);
        itemVersion = findViewById(R.id.item_version);
        itemAboutUs = findViewById(R.id.item_about_us);
        bottomDivider = findViewById(R.id.bottom_divider);
        tvLogout = findViewById(R.id.tv_logout);

        initTitleBar(getString(R.string.setting));
        // The version name is prefixed with "V", so a name of "2.3.0" is shown as "V2.3.0".
        itemVersion.setRightText("V" + SystemUtils.getVersionName(this));

        // The choice is made once, at view creation; later refreshes come from the
        // "event_user_info_saved" event, which calls setLoginUi again.
        if (!AccountUtils.isLogin()) {
            setNoLoginUi();
        } else {
            setLoginUi();
        }
    }

    /**
     * Logged out: the phone text is cleared, WeChat shows as unbound in blue, and the divider and
     * logout button are hidden.
     */
    private void setNoLoginUi() {
        itemModifyPhone.setRightText("");
        itemBindWechat.setRightText(getString(R.string.unbounded));
        itemBindWechat.setRightTextColor(R.color.common_color_blue);
        bottomDivider.setVisibility(View.GONE);
        tvLogout.setVisibility(View.GONE);
    }

    private void setLoginUi() {
        // This key is the same one rewritten by unbindThirdAccountSucc, bindThirdAccountSucc and
        // onActivityResult, so reloading picks up their changes.
        String str = SPUtils.readString(this, "spkey_user_info");
        // When the cached string is empty, userInfo keeps whatever value it already held.
        if (!TextUtils.isEmpty(str)) {
            this.userInfo = new Gson().fromJson(str, UserInfo.class);
        }
        if (userInfo != null) {
            // A status equal to 10041001 selects the "modify" label and any other value the "set"
            // label; the same constant decides the WeChat bound state below.
            itemModifyPwd.setLeftText(getString(10041001 == userInfo.getPwdSetStatus() ?
                    R.string.modify_pwd : R.string.set_pwd));
            itemModifyPhone.setRightText(userInfo.getPhone());

            if (10041001 == userInfo.getOpenIdBindStatus()) {
                itemBindWechat.setRightText(getString(R.string.have_bounded));
                itemBindWechat.setRightTextColor(R.color.common_text_color_grey);
            } else {
                itemBindWechat.setRightText(getString(R.string.unbounded));
                itemBindWechat.setRightTextColor(R.color.common_color_blue);
            }

            bottomDivider.setVisibility(View.VISIBLE);

        }
        // The logout button is shown even if no cached profile parsed, because login state comes
        // from AccountUtils and not from the cache.
        tvLogout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // These four rows need an account, so they share the login gate below before branching.
        if (id == R.id.item_modify_phone || id == R.id.item_modify_pwd || id == R.id.item_bind_wechat ||
                id == R.id.item_msg_setting) {
            if (!AccountUtils.isLogin()) {
                AccountUtils.goLogin(this);
                return;
            }
            if (id == R.id.item_modify_phone) {
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone_num", userInfo.getPhone());
                    bundle.putInt("verify_phone_type", 2);
                    // Starts phone verification with type 2 and the current number; the new number
                    // comes back through onActivityResult.
                    startActivityForResult("/main/verifyPhone", bundle, REQUEST_CODE_CHANGE_PHONE);
                }
            } else if (id == R.id.item_modify_pwd) {
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    // Sends set_pwd_type 2 when the status equals 10041001, otherwise 0.
                    bundle.putInt("set_pwd_type", 10041001 == userInfo
                            .getPwdSetStatus() ?
                            2 : 0);
                    startActivity("/main/setPwd", bundle);
                }
            } else if (id == R.id.item_bind_wechat) {
                if (userInfo != null) {
                    // Already bound: a confirmation dialog leads to unbinding. Not bound: a WeChat
                    // authorization request is sent instead.
                    if (10041001 == userInfo.getOpenIdBindStatus()) {
                        CommonUtils.showBottomDialog(SettingActivity.this, "", getString(R.string.unbind_wechat_hint),
                                new CommonCallBack() {
                                    @Override
                                    public void call(Object data) {
                                        // The progress shown here is dismissed in
                                        // unbindThirdAccountSucc.
                                        showProgress();
                                        presenter.unbindThirdAccount(20191002);
                                    }
                                });

                    } else {
                        // Checks that the "com.tencent.mm" package is installed before sending;
                        // otherwise only a toast appears.
                        if (SystemUtils.isInstall(this, "com.tencent.mm")) {
                            //引导微信登录
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                            // No result comes back here; the auth code returns later through the
                            // "event_get_wechat_login_code" EventBus message.
                            api.sendReq(req);
                        } else {
                            showToast(getString(R.string.please_install_wechat));
                        }


                    }
                }
            } else if (id == R.id.item_msg_setting) {
                startActivity(MsgSettingActivity.class);

            }
            // Returning here keeps account-row clicks from reaching the remaining branches.
            return;
        } else if (id == R.id.item_feedback) {

        } else if (id == R.id.item_version) {

        } else if (id == R.id.item_about_us) {
            startActivity(AboutActivity.class);
        } else if (id == R.id.tv_logout) {
            CommonUtils.showBottomDialog(this, getString(R.string.title_confirm_logout), "", new
                    CommonCallBack() {
                        @Override
                        public void call(Object data) {
                            // Confirming logout drops the in-memory profile, clears stored account
                            // info and closes the screen.
                            userInfo = null;
                            AccountUtils.clearAccountInfo();
                            finish();
                        }
                    });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Without this registration onMessageEvent receives nothing; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        itemMsgSetting.setOnClickListener(this);
        itemModifyPhone.setOnClickListener(this);
        itemModifyPwd.setOnClickListener(this);
        itemBindWechat.setOnClickListener(this);
        itemFeedback.setOnClickListener(this);
        itemVersion.setOnClickListener(this);
        itemAboutUs.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void unbindThirdAccountSucc() {
        dismissProgress();
        // The bind status is set to 10041002 and the whole object is saved, so the next setLoginUi
        // also shows it as unbound.
        userInfo.setOpenIdBindStatus(10041002);
        SPUtils.keepContent(mContext, "spkey_user_info", new Gson().toJson(userInfo));
        itemBindWechat.setRightText(getString(R.string.unbounded));
        itemBindWechat.setRightTextColor(R.color.common_color_blue);
    }

    @Override
    public void getWechatOpenIdSucc(String openId) {
        // Both openId callbacks call bindThirdAccount with 20191002, the same type value that
        // unbinding uses.
        presenter.bindThirdAccount(openId, 20191002);
    }

    @Override
    public void bindThirdAccountSucc() {
        dismissProgress();
        // Mirrors unbinding: the status is set to the "bound" constant, the profile is saved and
        // the row is turned grey.
        userInfo.setOpenIdBindStatus(10041001);
        SPUtils.keepContent(mContext, "spkey_user_info", new Gson().toJson(userInfo));
        itemBindWechat.setRightText(getString(R.string.have_bounded));
        itemBindWechat.setRightTextColor(R.color.common_text_color_grey);
    }

    @Override
    public void getWechatUserInfoSucc(String openId) {
        presenter.bindThirdAccount(openId, 20191002);
    }


    /**
     * MAIN thread mode means these handlers run on the UI thread and may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsg()) {
            case "event_get_wechat_login_code":
                // The code is forwarded only while still logged in. The spinner shown here is
                // dismissed by bindThirdAccountSucc.
                if (AccountUtils.isLogin()) {
                    presenter.getWechatUserInfo(event.getData());
                    showProgress();
                }
                break;
            case "event_user_info_saved":
                setLoginUi();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the profile unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHANGE_PHONE:
                // Only a non-empty returned number replaces the phone, in the field, in
                // preferences and in the row alike.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("phone_num"))) {
                    String phone = data.getStringExtra("phone_num");
                    userInfo.setPhone(phone);
                    SPUtils.keepContent(mContext, "spkey_user_info", new Gson().toJson(userInfo));
                    itemModifyPhone.setRightText(phone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initParam(Bundle param) {

    }
}
