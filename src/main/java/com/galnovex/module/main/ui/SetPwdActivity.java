/*
 * Screen where the user sets, resets or changes a password; the integer pageType read from the
 * launching bundle picks the mode. initView shows the old-password row only in change mode, and
 * the text watchers enable the confirm button once the lengths look right. A click then runs the
 * full checks, hashes the passwords with EncryptUtils.md5 and hands them to the presenter for the
 * current mode. The presenter answers through the view callbacks at the bottom, which either
 * re-enable the button after a failure or update stored state and close the screen.
 */
package com.galnovex.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.constant.Constants;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.EncryptUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.main.R;
import com.galnovex.module.main.presenter.ISetPwdPresenter;
import com.galnovex.module.main.presenter.impl.SetPwdPresenterImp;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置/重置/修改密码界面
 */
@Route(path = RouterPath.ACTIVITY_MAIN_SET_PWD)
public class SetPwdActivity extends BaseActivity<ISetPwdPresenter> implements ISetPwdPresenter.ISetPwdView {
    private TextView tvTitle;//标题
    private LinearLayout llPwdOld;//原密码EditText 的容器
    private EditText etPwdOld;//原密码
    private CheckBox cbShowPwdOld;//是否显示密码
    private TextView tvForgetPwd;//忘记密码
    private EditText etPwd;//密码
    private CheckBox cbShowPwd;//是否显示密码
    private EditText etConfirmPwd;//确认密码
    private CheckBox cbShowPwdConfirm;//是否显示密码
    private Button btnOk;//完成按钮

    /**
     * Phone number supplied by the caller, for example VerifyPhoneActivity after a code check;
     * only the reset mode (type 1) sends it on.
     */
    private String phoneNum;
    private int pageType;//pageType 0 设置密码、1 重置密码、2 修改密码

    @Override
    protected ISetPwdPresenter getPresenter() {
        return new SetPwdPresenterImp(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        // getInt returns 0 when the key is absent, so a launch without "set_pwd_type" falls into
        // set-password mode.
        phoneNum = bundle.getString("phone_num");
        pageType = bundle.getInt("set_pwd_type");
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llPwdOld = (LinearLayout) findViewById(R.id.ll_pwd_old);
        etPwdOld = (EditText) findViewById(R.id.et_pwd_old);
        cbShowPwdOld = (CheckBox) findViewById(R.id.cb_show_pwd_old);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        cbShowPwd = (CheckBox) findViewById(R.id.cb_show_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        cbShowPwdConfirm = (CheckBox) findViewById(R.id.cb_show_pwd_confirm);
        btnOk = (Button) findViewById(R.id.btn_ok);

        tvLeft.setPadding(UIUtils.dp2px(this, 32.0F), 0, 0, 0);
        initTitleBar("");

        // Only change mode (2) shows the old-password row and the forgot-password link; modes 0
        // and 1 share the plain "set password" title.
        if (2 == pageType) {
            llPwdOld.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.modify_pwd);
            btnOk.setText(R.string.make_sure_modify);
        } else {
            tvTitle.setText(R.string.set_pwd);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View view) {
        // Checks run in a fixed order, and the first failure shows its toast and stops: the
        // confirm field must match exactly, the new password must pass isValidPwd, and it must
        // differ from the old one.
        if (R.id.btn_ok == view.getId()) {//设置/重置/修改密码
            CommonUtils.closeKeyBoard(this);
            String pwdOld = etPwdOld.getText().toString();
            String pwdNew = etPwd.getText().toString();
            if (!pwdNew.equals(etConfirmPwd.getText().toString())) {
                showToast(getString(R.string.two_pwd_is_different));
            } else if (!isValidPwd(pwdNew)) {
                showToast(getString(R.string.toast_pwd_invalid));
            } else if (pwdOld.equals(pwdNew)) {
                showToast(getString(R.string.toast_pwd_repetitive));
            } else {
                showProgress();
                // Passwords leave this screen only as MD5 hashes; for example, change mode sends
                // md5(old) and md5(new). A pageType outside 0 to 2 matches no case, so nothing is
                // sent, but the button is still disabled.
                switch (pageType) {
                    case 0:
                        presenter.setPwd(EncryptUtils.md5(pwdNew));
                        break;
                    case 1:
                        presenter.resetPwd(phoneNum, EncryptUtils.md5(pwdNew));
                        break;
                    case 2:
                        presenter.modifyPwd(EncryptUtils.md5(pwdOld), EncryptUtils.md5(pwdNew));
                        break;
                }
                // Disabling the button blocks duplicate submits while the request runs;
                // loginFailed and resetPwdFailed turn it back on.
                btnOk.setEnabled(false);
            }
        } else if (R.id.tv_forget_pwd == view.getId()) {//忘记密码
            // Type 0 makes VerifyPhoneActivity verify the code and then open this screen again in
            // reset mode (set_pwd_type 1).
            startActivity(new Intent(this, VerifyPhoneActivity.class)
                    .putExtra("verify_phone_type", 0));
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initListener() {
        tvForgetPwd.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        cbShowPwdOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the text in plain form, and
                    // PasswordTransformationMethod masks it again.
                    etPwdOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwdOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the display mode changes, so
                // typing continues from the end.
                etPwdOld.setSelection(etPwdOld.getText().length());
            }
        });
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPwd.setSelection(etPwd.getText().length());
            }
        });
        cbShowPwdConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etConfirmPwd.setSelection(etConfirmPwd.getText().length());
            }
        });
        etPwdOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabling here looks only at lengths. New and confirm must be equal in length,
                // not in content, and exact equality is checked on click.
                btnOk.setEnabled(!TextUtils.isEmpty(s) && isValidLength(etPwd.getText().toString())
                        && etPwd.getText().length() == etConfirmPwd.getText().length());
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
                if (2 == pageType) {//修改密码时,原密码不能为空
                    // In change mode the old password must also be non-empty. Example: new
                    // "abc123", confirm "abc12x" and old "x" enable the button, and the click then
                    // reports that the two passwords differ.
                    btnOk.setEnabled(isValidLength(s.toString())
                            && s.length() == etConfirmPwd.getText().length() && !TextUtils.isEmpty(etPwdOld.getText().toString()));
                } else {
                    btnOk.setEnabled(isValidLength(s.toString()) && s.length() == etConfirmPwd.getText().length());
                }
            }
        });
        etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the new-password watcher, so the button state is the same whichever of
                // the two fields is edited last.
                if (2 == pageType) {//修改密码时,原密码不能为空
                    btnOk.setEnabled(isValidLength(s.toString())
                            && s.length() == etPwd.getText().length() && !TextUtils.isEmpty(etPwdOld.getText().toString()));
                } else {
                    btnOk.setEnabled(isValidLength(s.toString()) && s.length() == etPwd.getText().length());
                }
            }
        });
    }

    /**
     * @param pwd 密码
     * @return 密码是否合法
     * @Description: 校验密码合法性
     */
    private boolean isValidPwd(String pwd) {
        // The loop only records whether at least one digit and at least one letter occur. The
        // regex limits the string to ASCII letters and digits, 6 to 12 characters. Examples:
        // "abc123" passes, "abcdef" fails (no digit), "abc12" fails (5 characters), and "abc 123"
        // fails the regex.
        boolean isContainDigit = false;
        boolean isContainLetter = false;
        for (int i = 0; i < pwd.length(); i++) {
            if (Character.isDigit(pwd.charAt(i))) {
                isContainDigit = true;
            } else if (Character.isLetter(pwd.charAt(i))) {
                isContainLetter = true;
            }
        }
        return isContainDigit && isContainLetter && pwd.matches("^[a-zA-Z0-9]{6,12}$");
    }

    /**
     * @param pwd 密码
     * @return 密码长度是否符合要求
     * @Description: 检测登录密码长度
     */
    private boolean isValidLength(String pwd) {
        // True for lengths 6 to 12, the same bounds as the regex in isValidPwd.
        return pwd.length() > 5 && pwd.length() < 13;
    }

    @Override
    public void loginSucc(AccountInfo accountInfo) {
        // Stores the returned account and broadcasts "event_login" over EventBus, so any
        // subscribed screen can update its login state before this screen returns RESULT_OK.
        AccountUtils.updateAccountInfo(accountInfo);
        EventBus.getDefault().post(new MessageEvent("event_login"));
        BusinessUtils.showScoreAddToast(SetPwdActivity.this, "1001");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFailed() {
        dismissProgress();
        btnOk.setEnabled(true);
    }

    @Override
    public void setPwdSucc() {
        // Loads the cached user JSON, marks the password as set with status 10041001, and writes
        // it back. It then posts "event_user_info_saved" so listeners can re-read the stored user
        // info.
        String userInfoJson = SPUtils.readString(this, "spkey_user_info");
        UserInfo userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
        userInfo.setPwdSetStatus(10041001);
        SPUtils.keepContent(this, "spkey_user_info", new Gson().toJson(userInfo));
        EventBus.getDefault().post(new MessageEvent("event_user_info_saved"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void resetPwdSucc() {
        // When logged in, this opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP on the mine tab,
        // opens login, and clears the stored account. When not logged in, it opens login and
        // finishes without setResult, so the caller receives RESULT_CANCELED.
        if (AccountUtils.isLogin()) {//已登录，则重置密码成功后需退出登录状态
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("main_tab_position", Constants.MAIN_TAB_MINE);
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            AccountUtils.goLogin(this);
            AccountUtils.clearAccountInfo();
        } else {//未登录，直接跳转登录页
            AccountUtils.goLogin(this);
            finish();
        }
    }

    @Override
    public void resetPwdFailed() {
        dismissProgress();
        btnOk.setEnabled(true);
    }

    @Override
    public void modifyPwdSucc() {
        // Change mode just confirms with a toast and closes; it sets no result.
        showToast(getString(R.string.pwd_modify_succ));
        finish();
    }
}
