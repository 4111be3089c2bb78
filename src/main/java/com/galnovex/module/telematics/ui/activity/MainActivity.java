/*
 * Hosts the main screen: it sets a black status bar with light-mode turned off, then builds a
 * BottomBar with two tabs that swap fragments into the fl_container view. All other lifecycle
 * hooks are left empty.
 */
package com.galnovex.module.telematics.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.customer.BottomBar;
import com.galnovex.module.telematics.ui.fragment.CarControlFragment;
import com.galnovex.module.telematics.ui.fragment.MyFragment;

public class MainActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        UIUtils.setStatusBarColor(this, getResources().getColor(R.color.common_color_black));
        // Passing false turns off the light status bar mode, so the status bar icons stay light
        // against the black bar.
        UIUtils.setStatusBarLightMode(this, false);
        BottomBar mBottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        // On API levels below 19 the bottom bar is never configured, so no tabs or fragments are
        // shown.
        if (Build.VERSION.SDK_INT >= 19) {
            // The chain sets the fragment container, then grey and red title colors for unselected
            // and selected tabs. Each addItem gives a fragment class, a label, and the off and on
            // icons; build() ends the chain after all items are added.
            mBottomBar.setContainer(R.id.fl_container)
                    .setTitleBeforeAndAfterColor("#999999", "#ff5d5e")
                    .addItem(CarControlFragment.class,
                            "智生态",
                            R.mipmap.zst_off,
                            R.mipmap.zst_on)
                    .addItem(MyFragment.class,
                            "我的",
                            R.mipmap.my_off,
                            R.mipmap.my_on)
                    .build();

        }
    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public int getTitleBarId() {
        // Returns 0 for the title bar id; unlike IndicatorLightActivity, this screen never calls
        // initTitleBar.
        return 0;
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParam(Bundle params) {

    }
}
