/*
 * Shows three banner fragments in a vertical view pager under a fixed title, with a toolbar back
 * button that closes the screen. Views are looked up in initView, the pager gets its adapter in
 * initData, and the back click reaches onViewClick, which finishes the activity. No presenter is
 * used: getPresenter returns null and doNetWork is empty.
 */
package com.galnovex.module.telematics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.adapter.ContentFragmentAdapter;
import com.galnovex.module.telematics.customer.VerticalViewPager;
import com.galnovex.module.telematics.ui.fragment.BannerFragmentOne;
import com.galnovex.module.telematics.ui.fragment.BannerFragmentThree;
import com.galnovex.module.telematics.ui.fragment.BannerFragmentTwo;

import java.util.ArrayList;
import java.util.List;

public class VerticalBannerActivity extends BaseActivity {

    private VerticalViewPager verticalViewPager;
    private TextView tvTitle;
    private LinearLayout toolbarLlBack;

    @Override
    public void initData() {
        // tvTitle is assigned in initView, so this relies on initView having run before initData.
        tvTitle.setText(R.string.title_understand_zst);
        List<Fragment> fragmentList = new ArrayList<Fragment>();      //用于存放Fragment
        fragmentList.add(new BannerFragmentOne());		//添加
        fragmentList.add(new BannerFragmentTwo());
        fragmentList.add(new BannerFragmentThree());
         //实例化适配器
        ContentFragmentAdapter adapter = new ContentFragmentAdapter(getSupportFragmentManager(), fragmentList);
        verticalViewPager.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_vertical_banner;
    }

    @Override
    public void initView(View rootView) {

        UIUtils.setStatusBarColor(this, getResources().getColor(R.color.common_color_black));
        UIUtils.setStatusBarLightMode(this,false);

        verticalViewPager =(VerticalViewPager) this.findViewById(R.id.vet_viewpager);
        tvTitle=(TextView) this.findViewById(R.id.toolbar_tv_title);
        toolbarLlBack=(LinearLayout) this.findViewById(R.id.toolbar_ll_back);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void onViewClick(View v) {
        // The back layout is the only view given this activity as a listener here, so its id is
        // the only one checked.
        if(v.getId()==R.id.toolbar_ll_back){
            finish();
        }
    }


    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        toolbarLlBack.setOnClickListener(this);
    }

    @Override
    protected IBasePresenter getPresenter() {
        // Returning null means the screen does no presenter-backed work.
        return null;
    }

    @Override
    public void doNetWork() {

    }
}
