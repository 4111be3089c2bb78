/*
 * Verifies a car for the VIN and engine code passed in, either by phone or by certificate, as
 * chosen by the "type_verify_car_activity" extra. Phone mode shows the code row, limits input to
 * 11 digits and enables commit only with a valid mobile number and a five-character code.
 * Certificate mode needs any non-empty text. A requested code arrives in getAuthCodeSucc. On
 * either success the screen posts event_refresh_car_list, which makes MyCarsActivity reload, and
 * finishes with RESULT_OK.
 */
package com.galnovex.module.mine.ui.myCar;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.RegexUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.presenter.IOtherVerifyCarPresenter;
import com.galnovex.module.mine.presenter.impl.OtherVerifyCarPresenterImp;

import org.greenrobot.eventbus.EventBus;

/**
 * 其他认证车辆
 */
public class OtherVerifyCarActivity extends BaseActivity<IOtherVerifyCarPresenter> implements IOtherVerifyCarPresenter.IOtherVerifyCarView {

    private EditText etPhone;
    private ImageView ivClear;
    private LinearLayout llVirifyCode;
    private EditText etVerifyCode;
    private TextView tvGetCode;
    private Button btnCommit;
    /**
     * Set once in initParam and read by the views, the text watchers and the commit handler.
     */
    private boolean isPhoneVerify; //true:手机认证，false：证件认证
    private String vin;
    private String engineCode;
    /**
     * Holds the code from the last getAuthCodeSucc and stays null until a code arrives; phone
     * commit sends this value, not the text in etVerifyCode.
     */
    private String virifyCode;

    @Override
    protected IOtherVerifyCarPresenter getPresenter() {
        return new OtherVerifyCarPresenterImp(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initParam(Bundle params) {
        int type = params.getInt("type_verify_car_activity");
        vin = params.getString("car_vin");
        engineCode = params.getString("car_engine_code");
        // Type 0 selects phone verification. A missing extra also reads as 0 through
        // Bundle.getInt, so it selects phone mode too.
        isPhoneVerify = type == 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_other_verify_car;
    }

    @Override
    public void initView(View view) {
        etPhone = findViewById(R.id.et_phone);
        ivClear = findViewById(R.id.iv_clear);
        llVirifyCode = findViewById(R.id.ll_virify_code);
        etVerifyCode = findViewById(R.id.et_verify_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        btnCommit = findViewById(R.id.btn_commit);

        initTitleBar(isPhoneVerify ? getString(R.string.phone_num_verify) : getString(R.string.certificate_verify));
        llVirifyCode.setVisibility(isPhoneVerify ? View.VISIBLE:View.GONE);
        if (isPhoneVerify) {
            etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Replaces any existing filters on the field with an 11-character limit.
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            etPhone.setHint(R.string.hint_phone_verify);
        } else {
            etPhone.setHint(R.string.hint_certification_verify);
        }
    }

    @Override
    public void onViewClick(View v) {
        if (R.id.iv_clear == v.getId()) {
            etPhone.setText("");
        } else if (R.id.tv_get_code == v.getId()) {
            // Sends the typed phone text and a fixed integer to the presenter; the reply lands in
            // getAuthCodeSucc.
            presenter.getAuthCode(etPhone.getText().toString(), 20181004);
        } else if (R.id.btn_commit == v.getId()) {
            if (isPhoneVerify) { //手机验车
                // The same field holds the phone number in this mode and the certificate text in
                // the other.
                presenter.verifyCarByMobile(engineCode, vin, etPhone.getText().toString(), virifyCode);
            } else { //证件验车
                presenter.verifyCarByCredential(engineCode, vin, etPhone.getText().toString());
            }
        }
    }

    @Override
    public void initListener() {
        ivClear.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isPhoneVerify) {
                    // The get-code link follows the mobile check, and commit also needs exactly
                    // five characters in the code field: a valid number with a four-character code
                    // keeps commit off.
                    boolean isPhone = RegexUtils.isMobileExact(s);
                    tvGetCode.setEnabled(isPhone);
                    btnCommit.setEnabled(isPhone ? (etVerifyCode.getText().length() == 5) : false);
                } else {
                    // Any non-empty text enables commit in certificate mode.
                    btnCommit.setEnabled(!TextUtils.isEmpty(s));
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
                // Repeats the phone check from the other watcher, so typing in either field
                // updates commit the same way.
                btnCommit.setEnabled(s.length() == 5 && RegexUtils.isMobileExact(etPhone.getText()));
            }
        });
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void getAuthCodeSucc(String authCode) {
        virifyCode = authCode;
        // Setting the text fires the code field's watcher, which checks commit again.
        etVerifyCode.setText(authCode);
    }

    @Override
    public void verifyCarByMobileSucc() {
        // The same event that CarDetailActivity posts on unbind, so MyCarsActivity reloads its
        // list after a new binding.
        EventBus.getDefault().post(new MessageEvent("event_refresh_car_list"));
        showToast(getString(R.string.car_bind_succ));;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void verifyCarByCredentialSucc() {
        // The certificate path ends the same way as the phone path.
        EventBus.getDefault().post(new MessageEvent("event_refresh_car_list"));
        showToast(getString(R.string.car_bind_succ));;
        setResult(RESULT_OK);
        finish();
    }
}
