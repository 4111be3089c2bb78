/*
 * Supplies fragment_my as the layout for the base fragment and provides no presenter; its data,
 * parameter, listener, click and network hooks do nothing.
 */
package com.galnovex.module.telematics.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.galnovex.common.base.BaseFragment;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.module.telematics.R;

public class MyFragment extends BaseFragment{

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
            view.findViewById(R.id.my);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void doNetWork() {

    }
}
