/*
 * Runs the login screen, where a user signs in with a phone number plus either a six-digit SMS
 * code or a password, or through WeChat authorization. Text watchers and switchLoginType enable
 * the send-code and login buttons only when RegexUtils.isMobileExact accepts the phone and the
 * active credential field is filled. Clicks build a LoginParam for the presenter, whose callbacks
 * run loginSucc, then getUserInfo, then getUserInfoSucc or getUserInfoFailed, which store data,
 * post "event_login" and close the screen. Result code 40109 opens dialogs chosen by a status
 * string, and the EventBus registration made in initListener is released in onDestroy.
 */
package com.galnovex.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.business.base.WebviewActivity;
import com.galnovex.business.bean.LoginParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.constant.Constants;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.EncryptUtils;
import com.galnovex.common.utils.RegexUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.SystemUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.main.R;
import com.galnovex.module.main.constant.MainConstants;
import com.galnovex.module.main.presenter.ILoginPresenter;
import com.galnovex.module.main.presenter.impl.LoginPresenterImp;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by the RouterPath.ACTIVITY_MAIN_LOGIN path.
 */
@Route(path = RouterPath.ACTIVITY_MAIN_LOGIN)
public class LoginActivity extends BaseActivity<ILoginPresenter> implements ILoginPresenter.ILoginView {

    private static final int REQUEST_CODE_SET_PWD = 0x10;
    /**
     * Request code for VerifyPhoneActivity when a WeChat account is not yet bound;
     * onActivityResult does not check the request code.
     */
    private static final int REQUEST_CODE_VERIFY_PHONE = 0x11;
    /**
     * 1000 * 60 = 60000 ms, which with COUNT_DOWN_INTERVAL of 1000 ms describes a 60-second
     * countdown in one-second steps.
     */
    private static final int MILLIS_IN_FUTURE = 1000 * 60;
    private static final int COUNT_DOWN_INTERVAL = 1000;

    //20381001: 验证码登录, 20381002: 密码登录
    private int loginType = MainConstants.LOGIN_TYPE_CODE;
    /**
     * Set only in loginSucc, when getIsNew() equals 10041001; goHome reads it.
     */
    private boolean isRegister;

    //是否从负一屏跳转
    private boolean isFromTelematics;
    //是否从我的页面跳转
    private boolean isFromMine;
    /**
     * Set from getOpenIdSucc and cleared to an empty string when a started activity returns
     * without RESULT_OK.
     */
    private String wechatOpenId;
    private EditText etPhone;
    private EditText etPwd;
    private LinearLayout llPwd;
    private CheckBox cbShowPwd;
    private LinearLayout llVerifyCode;
    private EditText etVerifyCode;
    private ImageView ivClearCode;
    private TextView tvSendCode;
    private TextView tvLoginType;
    private TextView tvForgetPwd;
    private Button btnLogin;
    private TextView tvWechat;
    private TextView tvAgreement;
    /**
     * Created on the first send-code click and reused afterwards, so code that cancels it must
     * allow for null.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected ILoginPresenter getPresenter() {
        return new LoginPresenterImp(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        // Bundle.getBoolean returns false for a missing key, so both flags default to false.
        isFromTelematics = bundle.getBoolean("is_from_telematics");
        isFromMine = bundle.getBoolean("is_from_mine");
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(View rootView) {
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        llPwd = findViewById(R.id.ll_pwd);
        cbShowPwd = findViewById(R.id.cb_show_pwd);
        llVerifyCode = findViewById(R.id.ll_verify_code);
        etVerifyCode = findViewById(R.id.et_verify_code);
        ivClearCode = findViewById(R.id.iv_clear_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvLoginType = findViewById(R.id.tv_login_type);
        tvForgetPwd = findViewById(R.id.tv_forget_pwd);
        btnLogin = findViewById(R.id.btn_login);
        tvWechat = findViewById(R.id.tv_wechat);
        tvAgreement = findViewById(R.id.tv_agreement);
        // tvLeft is inherited from BaseActivity; this gives it a 32dp left padding.
        tvLeft.setPadding(UIUtils.dp2px(this, 32.0F), 0, 0, 0);
        initTitleBar("");
        // Applies the default code mode and sets the starting button states from whatever the
        // fields hold.
        switchLoginType(loginType);
    }

    /**
     * Shows one credential row and hides the other, labels the toggle with the other mode, and
     * recomputes the enable states. Example: a valid phone with code "12345" has length 5, not 6,
     * so login stays disabled.
     */
    private void switchLoginType(int type) {
        if (MainConstants.LOGIN_TYPE_PWD == type) {
            llVerifyCode.setVisibility(View.GONE);
            llPwd.setVisibility(View.VISIBLE);
            tvLoginType.setText(R.string.verify_code_login);
            tvForgetPwd.setVisibility(View.VISIBLE);
            btnLogin.setText(R.string.login);
        } else {
            llVerifyCode.setVisibility(View.VISIBLE);
            llPwd.setVisibility(View.GONE);
            tvLoginType.setText(R.string.pwd_login);
            tvForgetPwd.setVisibility(View.GONE);
            btnLogin.setText(R.string.login_or_register);
        }
        // Recomputed in both modes, so send-code is correct when the user switches back to code
        // mode.
        tvSendCode.setEnabled(RegexUtils.isMobileExact(etPhone.getText()));
        if (MainConstants.LOGIN_TYPE_PWD == type) {
            btnLogin.setEnabled(!TextUtils.isEmpty(etPwd.getText()) && RegexUtils.isMobileExact(etPhone.getText()));
        } else {
            btnLogin.setEnabled(etVerifyCode.getText().length() == 6 && RegexUtils.isMobileExact(etPhone.getText()));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void onViewClick(View v) {
        if (R.id.tv_login_type == v.getId()) {
            // Any value other than LOGIN_TYPE_PWD flips to LOGIN_TYPE_PWD; LOGIN_TYPE_PWD flips to
            // LOGIN_TYPE_CODE.
            loginType = MainConstants.LOGIN_TYPE_PWD == loginType ? MainConstants.LOGIN_TYPE_CODE : MainConstants.LOGIN_TYPE_PWD;
            switchLoginType(loginType);
        } else if (R.id.iv_clear_code == v.getId()) {
            etVerifyCode.setText("");
        } else if (R.id.tv_send_code == v.getId()) {
            etVerifyCode.requestFocus();
            if (countDownTimer == null) {
                countDownTimer = BusinessUtils.getSmsCodeTimer(this, tvSendCode);
            }
            // Cancelling before start restarts the countdown from the beginning on every click
            // instead of leaving an old run ticking.
            countDownTimer.cancel();
            countDownTimer.start();
            // The countdown starts before the request; getVerifyCodeFailed stops it if the request
            // fails.
            presenter.getVerifyCode(etPhone.getText().toString(), 20181002);
        } else if (R.id.btn_login == v.getId()) {
            // Progress is shown before the request; loginFailed dismisses it.
            showProgress();
            CommonUtils.closeKeyBoard(this);
            LoginParam loginParam = new LoginParam();
            loginParam.setPhone(etPhone.getText().toString());
            if (MainConstants.LOGIN_TYPE_PWD == loginType) {
                // The password is sent as its MD5 hash; the SMS code is sent as typed.
                loginParam.setPassword(EncryptUtils.md5(etPwd.getText().toString()));
            } else {
                loginParam.setCheckCode(etVerifyCode.getText().toString());
            }
            loginParam.setSignInType(loginType);
            presenter.login(loginParam);
            // Disabled after dispatch so repeated taps send no second request; loginFailed and
            // onActivityResult enable it again.
            btnLogin.setEnabled(false);
        } else if (R.id.tv_forget_pwd == v.getId()) {
            // Not started for a result; the WeChat binding path uses verify_phone_type 1 instead
            // of 0.
            startActivity(new Intent(this, VerifyPhoneActivity.class).putExtra("verify_phone_type", 0));
        } else if (R.id.tv_wechat == v.getId()) {
            // Sends a SendAuth request with the snsapi_userinfo scope only when the WeChat package
            // is installed; otherwise shows a toast.
            if (SystemUtils.isInstall(LoginActivity.this, "com.tencent.mm")) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
                api.sendReq(req);
            } else {
                showToast(getString(R.string.toast_no_wechat));
            }
        } else if (R.id.tv_agreement == v.getId()) {
            // The agreement page is H5_BASE_URL + "/protocol", shown in WebviewActivity.
            startActivity(new Intent(this, WebviewActivity.class).putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/protocol").putExtra("param_title", getString(R.string.user_agreement)));
        }
    }

    @Override
    public void initListener() {
        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ivClearCode.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation changes.
                etPwd.setSelection(etPwd.getText().length());
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In password mode only the login button is updated; switchLoginType refreshes
                // send-code when the mode changes.
                if (MainConstants.LOGIN_TYPE_CODE == loginType) {

                    tvSendCode.setEnabled(RegexUtils.isMobileExact(s));
                    btnLogin.setEnabled(etVerifyCode.getText().length() == 6 && RegexUtils.isMobileExact(s));
                } else {
                    btnLogin.setEnabled(!TextUtils.isEmpty(etPwd.getText()) && RegexUtils.isMobileExact(s));
                }
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks no mode; the exact length of 6 matches the rule in switchLoginType.
                btnLogin.setEnabled(s.length() == 6 && RegexUtils.isMobileExact(etPhone.getText()));
                // INVISIBLE rather than GONE keeps the row layout stable while the icon is hidden.
                ivClearCode.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the password branch of switchLoginType.
                btnLogin.setEnabled(!TextUtils.isEmpty(s) && RegexUtils.isMobileExact(etPhone.getText()));
            }
        });
    }

    @Override
    public void loginSucc(AccountInfo accountInfo) {

        // The account is stored before getUserInfo, so that request runs for the signed-in
        // account.
        AccountUtils.updateAccountInfo(accountInfo);
        this.isRegister = accountInfo.getRData().getIsNew() == 10041001;
        presenter.getUserInfo();
    }

    @Override
    public void loginFailed(HttpResponse response) {
        dismissProgress();
        // On 40109 the login button stays disabled while the postpone dialogs decide the outcome;
        // other failures enable it again.
        if (response.getResultCode() == 40109) {
            handlePostpone(response);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    private void handlePostpone(HttpResponse response) {
        // Casts the response data to Map and reads "status" as a String; a status other than the
        // two checked values shows nothing.
        String status = (String) ((Map) response.getData()).get("status");
        if ("30311004".equals(status)) {
            // "是" calls applyPostponeExperience with the current phone text; "否" closes the
            // screen.
            CommonUtils.showCenterDialog(mContext, getString(R.string.dialog_title_postpone_sure), "是", "否", new CommonCallBack() {
                @Override
                public void call(Object response) {
                    showProgress();
                    presenter.applyPostponeExperience(etPhone.getText().toString());
                }
            }, new CommonCallBack() {
                @Override
                public void call(Object response) {
                    finish();
                }
            });
        } else if ("30311005".equals(status)) {
            showPostponeDialog();
        }
    }

    /**
     * Reached from status "30311005" and from applyPostponeExperienceSucc; the single OK button
     * closes the screen.
     */
    private void showPostponeDialog() {
        CommonUtils.showCenterDialog(mContext, getString(R.string.dialog_title_has_apply_postpone), getString(com.galnovex.common.R.string.btn_text_ok), false, new CommonCallBack() {
            @Override
            public void call(Object response) {
                finish();
            }
        });
    }

    @Override
    public void verifyCodeSucc() {

    }

    @Override
    public void registerSucc() {

    }

    @Override
    public void registerFail() {

    }

    @Override
    public void getVerifyCodeSucc(String verifyCode) {

    }

    @Override
    public void getVerifyCodeFailed() {
        // Calling onFinish directly runs the timer's finish handling at once, as if the 60 seconds
        // had expired.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    public void getOpenIdSucc(String openId) {
        this.wechatOpenId = openId;
        LoginParam loginParam = new LoginParam();
        // Only the openId is set; phone, credential and sign-in type stay unset for this login.
        loginParam.setOpenId(openId);
        presenter.login(loginParam);
    }

    @Override
    public void loginByThirdSucc(String token) {
        // Stores the token, then follows the same getUserInfo path as a phone login.
        SPUtils.keepContent(this, "spkey_user_token", token);
        presenter.getUserInfo();
    }

    @Override
    public void loginByThirdFailed(HttpResponse response) {
        if (Constants.ERROR_CODE_WECHAT_NO_REGISTER == response.getResultCode()) {
            // The union id is read and then removed, so each stored value is used for one binding
            // attempt.
            String unionId = SPUtils.readString(this, "spkey_union_id");
            SPUtils.removeByKey(this, "spkey_union_id");
            if (!TextUtils.isEmpty(unionId)) {
                // Started for a result, so onActivityResult either finishes this screen or enables
                // the login button again.
                startActivityForResult(new Intent(this, VerifyPhoneActivity.class).putExtra("verify_phone_type", 1).putExtra("union_id", unionId).putExtra("is_from_mine", isFromMine), REQUEST_CODE_VERIFY_PHONE);
            } else {
                showToast("unionId获取失败");
            }
        } else if (response.getResultCode() == 40109) {//延期申请
            handlePostpone(response);
        }
    }

    @Override
    public void getUserInfoSucc(UserInfo userInfo) {
        if (userInfo != null) {
            // A null userInfo is skipped, but the login still completes the same way below.
            SPUtils.keepContent(mContext, "spkey_user_info", new Gson().toJson(userInfo));
        }
        EventBus.getDefault().post(new MessageEvent("event_login"));
        showToast(getString(R.string.login_succ));
        // RESULT_OK tells a caller that started this screen for a result that login succeeded.
        setResult(RESULT_OK);
        goHome();
        finish();
    }

    private void goHome() {
        // Opens /main/main with the task dialog flag only for a new account that came from the
        // mine page; otherwise the screen just finishes. WeChat logins never set isRegister.
        if (isRegister && isFromMine) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_show_noob_task_dialog", true);
            startActivity("/main/main", bundle);
        }
    }

    /**
     * A failed user info fetch still counts as a finished login; the only difference from
     * getUserInfoSucc is that nothing is saved.
     */
    @Override
    public void getUserInfoFailed() {
        EventBus.getDefault().post(new MessageEvent("event_login"));
        showToast(getString(R.string.login_succ));
        setResult(RESULT_OK);
        goHome();
        finish();
    }

    @Override
    public void applyPostponeExperienceSucc() {
        showPostponeDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread; only "event_get_wechat_login_code" is handled, and its data is
        // passed to loginByThird.
        switch (event.getMsg()) {
            case "event_get_wechat_login_code":
                presenter.loginByThird(event.getData());
                showProgress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any started activity closes this screen; any other result resets WeChat
        // state and allows another login attempt.
        if (RESULT_OK == resultCode) {
            finish();
        } else {
            wechatOpenId = "";
            btnLogin.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer may never have been created if send-code was not clicked.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Coming from telematics, the main screen is opened on its home tab before super finishes
        // this screen.
        if (isFromTelematics) {
            Bundle bundle = new Bundle();
            bundle.putInt("main_tab_position", Constants.MAIN_TAB_HOME);
            startActivity("/main/main", bundle);
        }
        super.onBackPressed();
    }
}
