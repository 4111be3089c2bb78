/*
 * Fragment showing the fragment_home layout, with no presenter (getPresenter returns null). Its
 * first button opens CarnetActivity by class, and its second opens the route path "/mine/active"
 * through BaseFragment's startActivity overloads. The third button's listener does nothing.
 */
package com.galnovex.module.main.ui;

import android.os.Bundle;
import android.view.View;

import com.galnovex.common.base.BaseFragment;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.module.main.R;

public class TestHomeFragment extends BaseFragment {

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void doNetWork() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        // Click listeners are attached in initView on the inflated view, not in initListener,
        // which stays empty.
        view.findViewById(R.id.btn_car_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CarnetActivity.class);
            }
        });
        view.findViewById(R.id.btn_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity("/mine/active");
            }
        });
        view.findViewById(R.id.btn_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initListener() {

    }

}
