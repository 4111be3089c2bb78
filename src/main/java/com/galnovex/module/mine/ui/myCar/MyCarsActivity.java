/*
 * Lists the user's cars as cards in a ViewPager, loaded through the presenter in doNetWork. The
 * screen listens on EventBus from initListener until onDestroy. It reloads and jumps to the first
 * card when event_refresh_car_list arrives, and it swaps in an edited car when a "car_info" result
 * comes back.
 */
package com.galnovex.module.mine.ui.myCar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.widget.ShadowTransformer;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.adapter.CardPagerAdapter;
import com.galnovex.module.mine.presenter.IMyCarsPresenter;
import com.galnovex.module.mine.presenter.impl.MyCarsPresenterImp;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的好车
 */
@Route(path = RouterPath.ACTIVITY_MINE_CARINFO)
public class MyCarsActivity extends BaseActivity<IMyCarsPresenter> implements IMyCarsPresenter.IMyCarsView {

    /**
     * Request code matched in onActivityResult.
     */
    private final static int REQUEST_CODE_MODIFY_CAR_INFO = 0x10;

    private ViewPager vpCars;
    private CardPagerAdapter adapter;

    @Override
    protected IMyCarsPresenter getPresenter() {
        return new MyCarsPresenterImp(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initParam(Bundle params) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_cars;
    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.love_cars));
        vpCars = findViewById(R.id.vp_cars);
        adapter = new CardPagerAdapter(this, vpCars);
        ShadowTransformer transformer = new ShadowTransformer(vpCars, adapter);
        transformer.enableScaling(true);
        vpCars.setAdapter(adapter);
        vpCars.setPageTransformer(false, transformer);
        // The ViewPager keeps three pages on each side of the current one alive, so the
        // neighbouring cards stay laid out for the shadow and scaling transformer.
        vpCars.setOffscreenPageLimit(3);
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initListener() {
        // Registered here and unregistered in onDestroy, so events posted while the screen exists
        // reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doNetWork() {
        presenter.getCarList();
        showProgress();
    }

    @Override
    public void getCarListSuc(ArrayList<CarDetailBean> carList) {
        if (null != carList) {
            // One blank CarDetailBean is added after the received cars, so the adapter gets one
            // more entry than the server returned: two cars give three cards. The list passed in
            // is changed in place.
            carList.add(new CarDetailBean());
            adapter.setNewDatas(carList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_MODIFY_CAR_INFO == requestCode) {
                if (null != data) {
                    CarDetailBean carinfo = (CarDetailBean) data.getSerializableExtra("car_info");
                    // The returned bean replaces the entry at the page now shown, so this depends
                    // on the pager still being on the card that was opened.
                    adapter.getData().set(vpCars.getCurrentItem(), carinfo);
                    adapter.setNeedRefreshAll(false);
                }
                // An unbind returns no data: the reload that its event_refresh_car_list starts rebuilds the cards.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * EventBus回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("event_refresh_car_list".equals(event.getMsg())) {
            doNetWork();
            // Jumps to the first card while the reload is pending; getCarListSuc hands the adapter
            // the new list. ThreadMode.MAIN runs this handler on the main thread, so view calls
            // are allowed.
            vpCars.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
