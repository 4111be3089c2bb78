/*
 * Shows the first page of a three-page banner: initView looks up the background container and
 * three ring indicators in fragment_banner, and initData paints the banner image and highlights
 * the first indicator. initData writes through fields that only initView assigns, so initView must
 * run first or those fields are still null.
 */
package com.galnovex.module.telematics.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.common.base.BaseFragment;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.module.telematics.R;

public class BannerFragmentOne extends BaseFragment {

    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;

    @Override
    public void initData() {

        // Only the first indicator gets white text on bg_white_ring, while the other two get
        // text_hint on bg_gary_white_ring, which marks this as page one of three.
        relativeLayout.setBackgroundResource(R.mipmap.banner);
        tvOne.setTextColor(getResources().getColor(R.color.white));
        tvOne.setBackgroundResource(R.drawable.bg_white_ring);
        tvTwo.setTextColor(getResources().getColor(R.color.text_hint));
        tvTwo.setBackgroundResource(R.drawable.bg_gary_white_ring);
        tvThree.setTextColor(getResources().getColor(R.color.text_hint));
        tvThree.setBackgroundResource(R.drawable.bg_gary_white_ring);
    }

    @Override
    protected IBasePresenter getPresenter() {
        // No presenter is supplied, so this fragment does no presenter-driven work.
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_banner;
    }

    @Override
    public void initView(View view) {

        imageView = (ImageView) view.findViewById(R.id.iv_banner);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
        tvOne = (TextView) view.findViewById(R.id.tv_one);
        tvTwo = (TextView) view.findViewById(R.id.tv_two);
        tvThree = (TextView) view.findViewById(R.id.tv_three);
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
