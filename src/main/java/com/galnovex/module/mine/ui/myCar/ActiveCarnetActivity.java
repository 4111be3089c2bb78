/*
 * Activates car networking from a VIN and a verification code entered by the user, calling
 * IMineApi directly without a presenter. The API object is created in doNetWork, and both buttons
 * use it. The screen closes only when activation succeeds.
 */
package com.galnovex.module.mine.ui.myCar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.api.IMineApi;
import com.galnovex.module.mine.api.MineApiImp;

/**
 * 车联网激活
 **/

@Route(path = RouterPath.ACTIVITY_MINE_ACTIVE)
public class ActiveCarnetActivity extends BaseActivity {
    private EditText etVin;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnActive;
    /**
     * Assigned only in doNetWork; both click branches call through it.
     */
    private IMineApi mineModel;

    @Override
    public int bindLayout() {
        return R.layout.activity_active_carnet;
    }

    @Override
    public void initView(View v) {
        initTitleBar("开通车联网");
        etVin = findViewById(R.id.et_vin);
        etCode = findViewById(R.id.et_code);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnActive = findViewById(R.id.btn_active);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {
        if (R.id.btn_get_code == v.getId()) {
            // Requests a code; both callbacks ignore the result.
            mineModel.getCodeActiveCarnet(new HttpCallback() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFailure(HttpResponse response) {

                }
            });

        } else if (R.id.btn_active == v.getId()) {
            // Sends the raw text of both fields without local checks, so empty input is passed to
            // the API as-is.
            mineModel.activeCarnet(etVin.getText().toString(), etCode.getText().toString(), new HttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    finish();
                }

                @Override
                public void onFailure(HttpResponse response) {

                }
            });

        }
    }

    @Override
    public void initListener() {
        btnActive.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {
        mineModel = new MineApiImp(this);
    }

    @Override
    protected IBasePresenter getPresenter() {
        // Returning null means no presenter backs this screen; requests go through mineModel.
        return null;
    }

    @Override
    public void initParam(Bundle param) {

    }
}
