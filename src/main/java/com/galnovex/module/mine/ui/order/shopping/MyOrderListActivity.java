/*
 * Switches a single container between two fragments by tab: tab 5 shows `RefundOrderListFragment`,
 * and every other tab shows `MyOrderListFragment`. Fragments are created on first use, cached in
 * `savedFragment`, and added with the tag "order_list_" plus their index. After the activity is
 * recreated, `switchFragment` finds them again by that tag and reuses them instead of adding
 * duplicates. No presenter or network work happens here: `getPresenter` returns null and
 * `doNetWork` is empty.
 */
package com.galnovex.module.mine.ui.order.shopping;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.presenter.IOrderListPresenter;

import java.util.HashMap;

/**
 * Desc：我的订单列表页面
 */
public class MyOrderListActivity extends BaseActivity {
    private CustomTabLayout tabLayout;
    /**
     * Cache keyed by fragment index: 0 is the order list and 1 is the refund list.
     */
    HashMap<Integer,Fragment> savedFragment = new HashMap<>();
    @Override
    protected IOrderListPresenter getPresenter() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_order_list;
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initView(View view) {

        tabLayout = (CustomTabLayout) findViewById(R.id.tab_layout);
        initTitleBar(getString(R.string.title_my_order));
    }

    @Override
    public void initData() {
        String[] tabNames = getResources().getStringArray(R.array.order_status);
        tabLayout.setTabData(tabNames);
        // The order list fragment is shown before any tab is chosen.
        switchFragment(0);
    }

    @Override
    public void initListener() {
        tabLayout.setOnTabSelectListener(new CustomTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tabs other than 5 share one fragment; for example, tab 2 shows index 0 and, once
                // that fragment is resumed, calls `refreshTab(2)`.
                if (position == 5) {//退货/退款
                    switchFragment(1);
                }else {
                    switchFragment(0);
                }
            }
        });
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * 切换订单列表和退款订单列表的fragment
     */
    private void switchFragment(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments restored by the manager after recreation are picked up by tag and reused.
        for (int i = 0; i < 2; i++) {
            // The tag must match the one used in `getFragment` when adding.
            Fragment restored = manager.findFragmentByTag("order_list_" + i);
            if (savedFragment.get(i) == null && restored != null) {
                savedFragment.put(i, restored);
            }
        }
        // Both cached fragments are hidden first so that only the chosen one stays visible.
        if (savedFragment.get(0) != null) {
            transaction.hide(savedFragment.get(0));
        }
        if (savedFragment.get(1) != null) {
            transaction.hide(savedFragment.get(1));
        }

        Fragment fragment = getFragment(position);
        if (fragment != null) {
            transaction.show(fragment);
            // This commit is allowed even after state is saved, at the cost that the change may
            // not be restored with the activity.
            transaction.commitAllowingStateLoss();
        }

        // Only a fragment that is already resumed is told the current tab; a fragment just added
        // is not resumed yet, because commits run asynchronously.
        if (position == 0 && fragment.isResumed()) {
            ((MyOrderListFragment)fragment).refreshTab(tabLayout.getCurrentPosition());
        }
    }


    /**
     * 缓存fragment对象
     */
    private Fragment getFragment(int position) {
        // A cache hit returns the existing fragment without adding it again.
        Fragment fragment = savedFragment.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new MyOrderListFragment();
                    break;
                case 1:
                    fragment = new RefundOrderListFragment();
                    break;
            }
            savedFragment.put(position, fragment);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Added in its own transaction, separate from the hide/show transaction in
            // `switchFragment`, under the tag that `switchFragment` looks up.
            transaction.add(R.id.fl_order_list, fragment, "order_list_" + position);
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }
}
