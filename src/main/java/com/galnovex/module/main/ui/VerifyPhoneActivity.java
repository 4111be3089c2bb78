/*
 * Phone-verification screen whose integer verifyType selects the flow: 0 verifies a code and then
 * opens SetPwdActivity in reset mode, 1 logs in with the code plus a third-party union id, and 2
 * changes the bound phone. Sending a code starts a countdown on the send button and passes a
 * per-type source code to the presenter. Presenter callbacks then finish the flow. A login success
 * triggers a user-info fetch before the screen closes, and a reset returns through
 * onActivityResult, which passes RESULT_OK on to this screen's own caller.
 */
package com.galnovex.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.business.bean.LoginParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.callback.CommonCallBack;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.RegexUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.main.R;
import com.galnovex.module.main.constant.MainConstants;
import com.galnovex.module.main.presenter.IVerifyPhonePresenter;
import com.galnovex.module.main.presenter.impl.VerifyPhonePresenterImp;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证手机号页面，忘记密码/注册登录/修改绑定手机时使用
 */
@Route(path = RouterPath.ACTIVITY_MAIN_VERIFY_PHONE)
public class VerifyPhoneActivity extends BaseActivity<IVerifyPhonePresenter> implements IVerifyPhonePresenter.IVerifyPhoneView {

    /**
     * Request code used when SetPwdActivity is started in reset mode from verifyCodeSucc.
     */
    private final static int REQUEST_CODE_RESET_PWD = 16;
    private final static int REQUEST_CODE_SET_PWD = 17;
    private TextView tvTitle;//标题
    private TextView tvCurrentPhone;//当前手机号(带前缀文案)
    private EditText etPhone;//手机号
    private EditText etVerifyCode;//验证码
    private ImageView ivClearCode;//清空验证码按钮
    private TextView tvSendCode;//发送验证码
    private Button btnNext;//下一步

    private String currentPhone;//当前绑定手机号
    private int verifyType;//验证手机号类型:0忘记密码、1注册登录、2修改绑定手机
    private String unionId;//第三方登录 union_id
    private boolean isFromMine;//是否来自我的界面

    private CountDownTimer countDownTimer;
    private boolean isRegister;
    private final int COUNT_DOWN_INTERVAL = 1000;//计时间隔
    private final int MILLIS_IN_FUTURE = 60 * 1000;//计时总时长

    @Override
    protected IVerifyPhonePresenter getPresenter() {
        return new VerifyPhonePresenterImp(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        currentPhone = bundle.getString("phone_num");
        // Defaults to 0 (forgot password) when the extra is absent, which is how SetPwdActivity's
        // forgot-password link launches this screen.
        verifyType = bundle.getInt("verify_phone_type");
        unionId = bundle.getString("union_id");
        isFromMine = bundle.getBoolean("is_from_mine");
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_verify_phone;
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCurrentPhone = (TextView) findViewById(R.id.tv_current_phone);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        ivClearCode = (ImageView) findViewById(R.id.iv_clear_code);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        btnNext = (Button) findViewById(R.id.btn_next);

        tvLeft.setPadding(UIUtils.dp2px(this, 32.0F), 0, 0, 0);
        initTitleBar("");

        if (2 == verifyType) {//修改绑定手机
            tvTitle.setText(R.string.change_phone);
            tvCurrentPhone.setVisibility(View.VISIBLE);
            tvCurrentPhone.setText(getString(R.string.current_phone) + currentPhone);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (R.id.iv_clear_code == id) {
            etVerifyCode.setText("");
        } else if (R.id.tv_send_code == id) {
            etVerifyCode.requestFocus();
            // The timer is built once from BusinessUtils and bound to tvSendCode; cancel followed
            // by start restarts the countdown from full length on every send.
            if (countDownTimer == null) {
                countDownTimer = BusinessUtils.getSmsCodeTimer(this, tvSendCode);
            }
            countDownTimer.cancel();
            countDownTimer.start();
            // sourceCode stays 0 if verifyType is not 0, 1 or 2.
            int sourceCode = 0;
            switch (verifyType) {
                case 0:
                    sourceCode = 20181003;//忘记密码
                    break;
                case 1:
                    sourceCode = 20181002;//注册登录
                    break;
                case 2:
                    sourceCode = 20181005;//更改手机号
                    break;
            }
            presenter.getVerifyCode(etPhone.getText().toString(), sourceCode);
        } else if (R.id.btn_next == id) {
            showProgress();
            CommonUtils.closeKeyBoard(this);
            switch (verifyType) {
                case 0://验证验证码
                    // Type 0 only checks the code here; the password itself is entered later in
                    // SetPwdActivity.
                    presenter.verifyCode(etPhone.getText().toString(), etVerifyCode.getText().toString(), 20181003);
                    break;
                case 1://登录注册
                    LoginParam loginParam = new LoginParam();
                    loginParam.setPhone(etPhone.getText().toString());
                    loginParam.setCheckCode(etVerifyCode.getText().toString());
                    loginParam.setUnionId(unionId);
                    loginParam.setSignInType(MainConstants.LOGIN_TYPE_THIRD);
                    presenter.login(loginParam);
                    break;
                case 2://更改手机号
                    presenter.changePhone(etPhone.getText().toString(), etVerifyCode.getText().toString(), 20181005);
                    break;
            }
            // Disabled until a failure callback or onActivityResult re-enables it, which prevents
            // a second submit while the request runs.
            btnNext.setEnabled(false);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initListener() {
        tvSendCode.setOnClickListener(this);
        ivClearCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button needs only a valid mobile number, while next also needs exactly
                // 6 code characters; both watchers recompute the same rule, so the order of typing
                // does not matter.
                tvSendCode.setEnabled(RegexUtils.isMobileExact(s));
                btnNext.setEnabled(etVerifyCode.getText().length() == 6 && RegexUtils.isMobileExact(s));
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
                btnNext.setEnabled(s.length() == 6 && RegexUtils.isMobileExact(etPhone.getText()));
                ivClearCode.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    public void getVerifyCodeSucc(String verifyCode) {

    }

    @Override
    public void getVerifyCodeFailed() {
        // Only a click on send calls getVerifyCode, and that click creates the timer first, so it
        // is non-null here. cancel alone does not run onFinish, so onFinish is called directly to
        // apply the timer's end-of-count handling at once.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    public void verifyCodeSucc() {
        startActivityForResult(new Intent(this, SetPwdActivity.class).putExtra("phone_num", etPhone.getText().toString())
                .putExtra("set_pwd_type", 1), REQUEST_CODE_RESET_PWD);
        dismissProgress();
    }

    @Override
    public void verifyCodeFailed() {
        dismissProgress();
        btnNext.setEnabled(true);
    }

    @Override
    public void loginSucc(AccountInfo accountInfo) {
        AccountUtils.updateAccountInfo(accountInfo);
        EventBus.getDefault().post(new MessageEvent("event_login"));
        // Records whether the account is new (getIsNew equal to 10041001) for goHome. The progress
        // dialog stays up while user info is fetched.
        isRegister = accountInfo.getRData().getIsNew() == 10041001;
        presenter.getUserInfo();
    }

    @Override
    public void loginFailed(HttpResponse data) {
        dismissProgress();
        // Result code 40109 switches to the postpone handling, which reads a status value from the
        // response data; any other failure just re-enables the button.
        if (data.getResultCode() == 40109) {
            handlePostpone(data);
        } else {
            btnNext.setEnabled(true);
        }
    }

    private void handlePostpone(HttpResponse data) {
        // The response data is read as a Map, and its "status" entry is read as a String. Status
        // 30311004 asks whether to apply for a postpone: yes calls the presenter, and no closes
        // with RESULT_OK. Status 30311005 shows the already-applied dialog. Any other status does
        // nothing further.
        String postponeStatus = (String) ((Map) data.getData()).get("status");
        if ("30311004".equals(postponeStatus)) {//申请顺延
            CommonUtils.showCenterDialog(mContext, this.getString(R.string.dialog_title_postpone_sure), "是", "否", new CommonCallBack() {
                @Override
                public void call(Object params) {
                    showProgress();
                    presenter.applyPostponeExperience(etPhone.getText().toString());
                }
            }, new CommonCallBack() {
                @Override
                public void call(Object params) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else if ("30311005".equals(postponeStatus)) {//已申请顺延
            showPostponeDialog();
        }
    }

    @Override
    public void changePhoneSucc() {
        // The new number goes back to the caller under "phone_num".
        setResult(RESULT_OK, new Intent().putExtra("phone_num", etPhone.getText().toString()));
        finish();
    }

    @Override
    public void changePhoneFailed() {
        dismissProgress();
        btnNext.setEnabled(true);
    }

    @Override
    public void getUserInfoSucc(UserInfo userInfo) {
        // A null user is not cached, but the screen still reports login success, because the login
        // itself has already succeeded.
        if (userInfo != null) {
            SPUtils.keepContent(mContext, "spkey_user_info", new Gson().toJson(userInfo));
        }
        showToast(getString(R.string.login_succ));
        setResult(RESULT_OK);
        goHome();
        finish();
    }

    @Override
    public void getUserInfoFailed() {
        // A failed user-info fetch takes the same exit as a success, just without caching
        // anything.
        showToast(getString(R.string.login_succ));
        setResult(RESULT_OK);
        goHome();
        finish();
    }

    private void goHome() {
        //如果是第一次注册并且是从我的界面进行登录，则跳到首页，并弹出新手任务领取的对话框
        if (isRegister && isFromMine) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_show_noob_task_dialog", true);
            startActivity("/main/main", bundle);
        }
    }

    @Override
    public void applyPostponeExperienceSucc() {
        // After a successful postpone application, the user sees the same dialog as when a
        // postpone had already been applied.
        showPostponeDialog();
    }

    private void showPostponeDialog() {
        // Its single OK button closes this screen with RESULT_OK.
        CommonUtils.showCenterDialog(mContext, mContext.getString(R.string.dialog_title_has_apply_postpone),
                getString(com.galnovex.common.R.string.btn_text_ok), false, new CommonCallBack() {
                    @Override
                    public void call(Object params) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK from a child screen closes this one
        // with RESULT_OK. Any other result lets the user try again.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        } else {
            btnNext.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating the send button after the screen is gone;
        // the timer is null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
