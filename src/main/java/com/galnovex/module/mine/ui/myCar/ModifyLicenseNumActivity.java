/*
 * Edits a license number. The user picks a province prefix from ProvinceDialog and types the rest,
 * and the save tap checks the joined string with RegexUtils.isCarNum before returning it as the
 * "car_license_no" extra to CarDetailActivity. The save path does not call the presenter.
 */
package com.galnovex.module.mine.ui.myCar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.business.widget.ProvinceDialog;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.RegexUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.presenter.IModifyLicensePresenter;
import com.galnovex.module.mine.presenter.impl.ModifyLicensePresenterImp;

/**
 * 修改车牌号
 */
public class ModifyLicenseNumActivity extends BaseActivity<IModifyLicensePresenter> implements IModifyLicensePresenter.IModifyLicenseView {

    private int carId;
    private TextView tvProvince;
    private ImageView ivArrow;
    private EditText etLicense;
    private Button btnSave;
    /**
     * The last joined number, set on each save tap; modifyLicenseSucc also returns it.
     */
    private String license;

    @Override
    protected IModifyLicensePresenter getPresenter() {
        return new ModifyLicensePresenterImp(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initParam(Bundle params) {
        carId = params.getInt("business_id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_license_num;
    }

    @Override
    public void initView(View view) {
        tvProvince = findViewById(R.id.tv_province);
        ivArrow = findViewById(R.id.iv_arrow);
        etLicense = findViewById(R.id.et_license);
        btnSave = findViewById(R.id.btn_save);
        initTitleBar(getString(R.string.modify_license_num));
    }

    @Override
    public void onViewClick(View v) {
        int vId = v.getId();
        if (R.id.tv_province == vId || R.id.iv_arrow == vId) { //选择省份
            // Passes the current province text to the dialog and writes the chosen province back
            // to the label.
            new ProvinceDialog(ModifyLicenseNumActivity.this, tvProvince.getText().toString(),
                    new ProvinceDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(String province) {
                            tvProvince.setText(province);
                        }
                    }).show();
        } else if (R.id.btn_save == vId) {
            // Province text plus the upper-cased input, so province label P and input "ab1234"
            // give "PAB1234"; only the typed part is upper-cased.
            license = tvProvince.getText().toString() + etLicense.getText().toString().toUpperCase();
            if (RegexUtils.isCarNum(license)) {
                setResult(RESULT_OK, new Intent().putExtra("car_license_no", license));
                finish();
            } else {
                showToast("请输入正确的车牌号");
            }
        }
    }

    @Override
    public void initListener() {
        tvProvince.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        etLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    char fChar = s.charAt(0);
                    if (!Character.isLetter(fChar)) {
                        // Editing s runs this watcher again on the shorter text, one character per
                        // pass, so pasting "12A" loses "1", then "2", and ends as "A".
                        s.delete(0, 1);
                        showToast("车牌号首位必须为字母");
                    } else {
                        // Save needs more than five characters: "A1234" keeps it off and "A12345"
                        // turns it on.
                        btnSave.setEnabled(s.length() > 5);
                    }
                }
            }
        });
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void modifyLicenseSucc() {
        // Uses the same extra key as the save path, so the caller reads the number the same way.
        setResult(RESULT_OK, new Intent().putExtra("car_license_no", license));
        finish();
    }

    @Override
    public void modifyLicenseFailed() {
        dismissProgress();
        // Save is enabled again so the user can retry.
        btnSave.setEnabled(true);
    }
}
