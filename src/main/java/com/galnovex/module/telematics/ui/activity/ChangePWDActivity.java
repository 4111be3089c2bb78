/*
 * Sets or changes a six-digit password, confirmed with an SMS code. The intent extra read in
 * initData picks the mode. In mode 1 the screen sets a new password: it calls presenter.login
 * first and keeps the code button disabled until getLoginSucc stores the vin. Any other value
 * changes an existing password. Three text watchers make the confirm button clickable once all
 * fields are non-empty, and a tap then runs validate before sending setPwd or changePwd. The
 * get-code button starts a one-second Timer countdown; each tick posts to a Handler, which updates
 * the label on the main thread and re-enables the button at zero.
 */
package com.galnovex.module.telematics.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.presenter.IChangePwdPresenter;
import com.galnovex.module.telematics.presenter.impl.ChangePwdPresenterImp;
import com.galnovex.module.telematics.util.RegexUtil;
import com.galnovex.module.telematics.util.TextUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePWDActivity extends BaseActivity<IChangePwdPresenter> implements IChangePwdPresenter.IChangePwdView {
    private int fromWhere;
    private ImageView ivOpen;
    private ImageView ivOpenAgain;
    private EditText etPwd;
    private EditText etConfirmPwd;
    private EditText etVerifyCode;
    private TextView tvGetCode;
    private TextView tvConfirm;
    /**
     * true means the next tap on the icon masks the field and false means it reveals it; initData
     * sets both flags to false before any tap.
     */
    private Boolean ivIsOpen = true;
    private Boolean ivAgainIsOpen = true;
    private TimerTask timerTask;
    /**
     * Seconds left in the code countdown; the timer task decrements it and the handler resets it
     * to 60 when it reaches zero.
     */
    private int countCaptcha = 60;
    /**
     * One Timer for the activity's lifetime; each get-code tap schedules a new TimerTask on it,
     * and onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * scyPwd and smsCode are refreshed by both validate and validateNotNull and are what the
     * confirm action sends.
     */
    private String scyPwd;
    private String smsCode;

    @Override
    public void initParam(Bundle bundle) {
    }


    @Override
    protected IChangePwdPresenter getPresenter() {
        return new ChangePwdPresenterImp(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_change_pwds;
    }

    @Override
    public void initView(View view) {
        //状态栏颜色改为黑色
        UIUtils.setStatusBarColor(this,getResources().getColor(R.color.common_color_black));
        UIUtils.setStatusBarLightMode(this, false);
        ivOpen = findViewById(R.id.iv_open);
        ivOpenAgain = findViewById(R.id.iv_open_again);
        etPwd = findViewById(R.id.et_new_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        etVerifyCode = findViewById(R.id.et_verify_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_open) {
            if (ivIsOpen) {
                // Switching the transformation method is followed by moving the selection to the
                // end, so the cursor sits after the last character.
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Editable etable = etPwd.getText();
                Selection.setSelection(etable, etable.length());
                ivOpen.setImageDrawable(getResources().getDrawable(R.mipmap.zengyan));
                ivIsOpen = false;
            } else {
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Editable etable = etPwd.getText();
                Selection.setSelection(etable, etable.length());
                ivOpen.setImageDrawable(getResources().getDrawable(R.mipmap.icon_biyan));
                ivIsOpen = true;
            }
        } else if (v.getId() == R.id.iv_open_again) {
            if (ivAgainIsOpen) {
                etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Editable etable = etConfirmPwd.getText();
                Selection.setSelection(etable, etable.length());
                ivOpenAgain.setImageDrawable(getResources().getDrawable(R.mipmap.zengyan));
                ivAgainIsOpen = false;
            } else {
                etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Editable etable = etConfirmPwd.getText();
                Selection.setSelection(etable, etable.length());
                ivOpenAgain.setImageDrawable(getResources().getDrawable(R.mipmap.icon_biyan));
                ivAgainIsOpen = true;
            }
        } else if (v.getId() == R.id.tv_get_code) {
            // The button stays disabled while counting down. The task runs on the Timer's thread,
            // so it only decrements and posts message 0, leaving view changes to handlerTimer.
            // With delay 0 the first tick runs at once and shows 59. The count then reaches 0 on
            // the 60th tick, when the handler resets it and re-enables the button.
            tvGetCode.setClickable(false);
            tvGetCode.setFocusable(false);

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (countCaptcha > 0) {
                        countCaptcha--;
                        handlerTimer.sendEmptyMessage(0);
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
            // The getSmsCode callbacks do nothing, so the countdown runs whether or not the
            // request succeeds.
            presenter.getSmsCode();
        } else if (v.getId() == R.id.tv_confirm) {
            // Mode 1 calls setPwd; the change mode calls changePwd with an empty first argument.
            if (fromWhere == 1) {
                if (validate()) {
                    presenter.setPwd(scyPwd, smsCode);
                }
            } else {
                if (validate()) {
                    presenter.changePwd("", scyPwd, smsCode);
                }
            }
        }
    }

    /**
     * Created with no Looper argument during construction, so messages are handled on the main
     * thread, where the views can be touched.
     */
    Handler handlerTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the countdown has been reset, when timerTask is null,
            // change nothing.
            if (timerTask != null) {
                if (countCaptcha > 0) {
                    tvGetCode.setText(countCaptcha + "秒");
                } else {
                    countCaptcha = 60;
                    timerTask.cancel();
                    timerTask = null;
                    tvGetCode.setClickable(true);
                    tvGetCode.setFocusable(true);
                    tvGetCode.setText("获取验证码");
                }
            }
        }
    };

    @Override
    public void initListener() {
        ivOpen.setOnClickListener(this);
        ivOpenAgain.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Confirm starts unclickable. The watchers only ever turn it on, so validate repeats the
        // checks, with messages, on every tap.
        tvConfirm.setClickable(false);
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // validateNotNull also refreshes smsCode and scyPwd as a side effect.
                if (ChangePWDActivity.this.validateNotNull()) {
                    tvConfirm.setBackgroundResource(R.drawable.bg_change_pwd_red);
                    tvConfirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ChangePWDActivity.this.validateNotNull()) {
                    tvConfirm.setBackgroundResource(R.drawable.bg_change_pwd_red);
                    tvConfirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i is the start offset of the change, so typing the sixth character (start 5)
                // compares the two fields. For example, entering 123456 against 123457 shows the
                // mismatch toast at that keystroke.
                if (i == 5) {
                    if (!etPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                        showToast("两次输入密码不一致");
                    }
                }
                if (ChangePWDActivity.this.validateNotNull()) {
                    tvConfirm.setBackgroundResource(R.drawable.bg_change_pwd_red);
                    tvConfirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A missing extra gives 0, which selects the change mode.
        fromWhere = getIntent().getIntExtra("frome_where", 0);
        if (fromWhere == 1) {
            initTitleBar(getString(R.string.title_set_pwd));
            // Set mode needs login first; the code button is re-enabled only in getLoginSucc.
            presenter.login();
            tvGetCode.setClickable(false);
            tvGetCode.setFocusable(false);
        } else {
            initTitleBar(getString(R.string.title_change_pwd));
        }


        ivIsOpen = false;
        ivAgainIsOpen = false;
    }

    /**
     * Checks run in a fixed order: the code must be non-empty, the password non-empty and passing
     * RegexUtil.isSixNumber, then both password fields must be identical. It stops at the first
     * failure with a toast.
     */
    private boolean validate() {
        smsCode = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入验证码");
            return false;
        }
        scyPwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(scyPwd)) {
            showToast("请输入密码");
            return false;
        } else {
            if (!RegexUtil.isSixNumber(scyPwd)) {
                showToast("密码为6位数字");
                return false;
            }
        }
        if (!etPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
            showToast("两次输入密码不一致");
            return false;
        }
        return true;
    }

    /**
     * Same emptiness checks as validate but without toasts, used by the watchers on every
     * keystroke.
     */
    private boolean validateNotNull() {
        smsCode = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            return false;
        }
        scyPwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(scyPwd)) {
            return false;
        }
        if (TextUtil.isEmpty(etConfirmPwd.getText().toString())) {
            return false;
        }
        return true;
    }


    @Override
    public void doNetWork() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and the timer stops further ticks. Removing queued messages and
        // nulling the handler stops handleMessage from touching views after destruction.
        if (timerTask != null) timerTask.cancel();
        timer.cancel();
        if (handlerTimer != null) {
            handlerTimer.removeCallbacksAndMessages(null);
            handlerTimer = null;
        }
    }

    @Override
    public void setPwdSucc() {
        // Set mode reports RESULT_OK to the caller; changePwdSucc finishes without a result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void changePwdSucc() {
        finish();
    }

    @Override
    public void getSmsCodeSucc() {

    }

    @Override
    public void getSmsCodeFail() {

    }

    @Override
    public void getLoginSucc(String obj) {
        tvGetCode.setClickable(true);
        tvGetCode.setFocusable(true);
        // Stores the vin field of the login response JSON under the same key CarChangeActivity
        // writes.
        SPUtils.keepContent(this, "spkey_user_vin", JsonUtils.getJsonStr(obj, "vin"));
    }

}
