/*
 * Shows the password management screen with a black title bar and one edit row that opens
 * ChangePWDActivity when tapped. The row is looked up in initView and registered for clicks in
 * initListener, and onViewClick dispatches on the view id.
 */
package com.galnovex.module.telematics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.module.telematics.R;

public class PassWordManagerActivity extends BaseActivity {

    private RelativeLayout rlEdit;

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initParam(Bundle savedInstance) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_pass_word_manager;
    }

    @Override
    public int getTitleBarColor() {
        return R.color.common_color_black;
    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_pwd_manager));
        rlEdit = (RelativeLayout) findViewById(R.id.rl_edit);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Only the edit row is handled, and other clicks are ignored.
        if (R.id.rl_edit == id) {
            startActivity(ChangePWDActivity.class);
        }

    }

    @Override
    public void initListener() {
        rlEdit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void doNetWork() {

    }
}
