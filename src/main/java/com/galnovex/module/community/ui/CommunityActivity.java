/*
 * Hosts four community list fragments under a tab bar, and can be reached by its router path. The
 * tabs come from the commontab_names string array. Selecting a tab replaces the content of
 * fl_content with a newly built fragment, so each switch discards the previous list and its state.
 */
package com.galnovex.module.community.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.bean.TabEntity;
import com.galnovex.module.community.R;

import java.util.ArrayList;

@Route(path = RouterPath.ACTIVITY_COMMUNITY_MAIN)
public class CommunityActivity extends AppCompatActivity {

    FrameLayout flContent;
    CommonTabLayout commonTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        commonTab = (CommonTabLayout) findViewById(R.id.commonTab);

        // Tab 0 is shown before the tabs exist, matching the tab bar's initial selection.
        initFragment(0); // 动态
        initCommonTab();
    }

    private void initListener() {
        /** 导航栏切换 */
        commonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each selection builds a new fragment, even for a tab visited before.
                initFragment(commonTab.getCurrentTab()); // 初始化 fragment
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initData() {

    }

    /** 初始化 fragment */
    private void initFragment(int position) {
        // A position outside 0–3 leaves the current content in place.
        switch (position) {
            case 0: // 动态列表
                NewsListFragment newsListFragment = new NewsListFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, newsListFragment)
                        .commitAllowingStateLoss();
                break;
            case 1: // 活动列表
                ActivityListFragment activityListFragment = new ActivityListFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, activityListFragment)
                        .commitAllowingStateLoss();
                break;
            case 2: // 帖子列表
                PostListFragment postListFragment = new PostListFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, postListFragment)
                        .commitAllowingStateLoss();
                break;
            case 3: // 我的关注
                FollowListFragment followListFragment = new FollowListFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, followListFragment)
                        .commitAllowingStateLoss();
                break;
        }
    }

    private void initCommonTab() {
        ArrayList<CustomTabEntity> datas = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.commontab_names);
        // One tab is made per array entry, so the array's order decides which tab index opens
        // which fragment.
        for (String title : titles) {
            datas.add(new TabEntity(title));
        }
        commonTab.setTabData(datas);
    }
}
