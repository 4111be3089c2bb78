/*
 * Hosts, in its content container, the home fragment supplied by the carnet service from
 * ServiceManager. It uses a black title bar colour, title bar id 0 and no presenter, and its data,
 * listener, network and click hooks are empty.
 */
package com.galnovex.module.main.ui;

import android.os.Bundle;
import android.view.View;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.service.ICarnetService;
import com.galnovex.common.service.ServiceManager;
import com.galnovex.module.main.R;

public class CarnetActivity extends BaseActivity {
    @Override
    public int getTitleBarColor() {
        return R.color.common_color_black;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_carnet;
    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        ICarnetService carnetService = ServiceManager.getCarnetService();
        // commitAllowingStateLoss lets the replace go ahead even after the activity state has been
        // saved, at the cost that it may not be restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_carnet, carnetService.getHomeFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // finish() closes the activity even if super.onBackPressed pops a fragment back stack
        // instead of finishing.
        super.onBackPressed();
        finish();
    }
}
