/*
 * Shows the community lists inside a fragment, keeping up to four child fragments alive and
 * toggling their visibility rather than replacing them. savedFragment maps a tab index to its
 * child fragment. getFragment creates and adds a child the first time an index is asked for, using
 * the index as its tag, and switchFragment hides every cached child, then shows the chosen one.
 * initView refills the cache from restored children before the first switch, so that restored
 * fragments are reused instead of added a second time.
 */
package com.galnovex.module.community.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galnovex.common.base.BaseFragment;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.view.CustomTabLayout;
import com.galnovex.module.community.R;

import java.util.HashMap;

public class CommunityHomeFragment extends BaseFragment {

    private RelativeLayout rlTitle;
    private CustomTabLayout tabLayout;
    private ImageView ivLeft;
    private TextView tvTitle;
    private FrameLayout flMsg;

    /**
     * The keys are tab indexes 0–3, and each cached fragment's tag is its key as a string.
     */
    HashMap<Integer, Fragment> savedFragment = new HashMap<>();

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_community_home;
    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        rlTitle = (RelativeLayout) view.findViewById(R.id.titleBar);
        tabLayout = (CustomTabLayout) view.findViewById(R.id.tab_layout);
        FrameLayout flContent = (FrameLayout) view.findViewById(R.id.fl_content);
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        flMsg = (FrameLayout) view.findViewById(R.id.fl_msg);

        // 状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        // The title bar is pushed below the status bar. The cast requires the title bar's parent
        // to be a LinearLayout.
        layoutParams.topMargin = UIUtils.getStatusBarHeight(mContext);

        ivLeft.setImageResource(R.drawable.ic_home_search);
        // The search icon is set but hidden, and the message entry is hidden as well, so its click
        // handler cannot fire while it is gone.
        ivLeft.setVisibility(View.GONE);
        tvTitle.setText(R.string.title_community);
        flMsg.setVisibility(View.GONE);

        String[] commontab_names = getResources().getStringArray(R.array.commontab_names);
        tabLayout.setTabData(commontab_names);
        // Child fragments restored by the system are cached again, so they are hidden like the rest.
        for (int i = 0; i < 4; i++) {
            Fragment restored = getChildFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                savedFragment.put(i, restored);
            }
        }
        // Shows tab 0 at startup, and creates it if it was not restored.
        switchFragment(0);

    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void initData() {

    }

    /**
     * Creates, caches and adds a fragment on first request only. 0 is news, 1 activities, 2 posts
     * and 3 follows, as in CommunityActivity. This order must match commontab_names, and only 0–3
     * map to a fragment.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = savedFragment.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new NewsListFragment();
                    break;
                case 1:
                    fragment = new ActivityListFragment();
                    break;
                case 2:
                    fragment = new PostListFragment();
                    break;
                case 3:
                    fragment = new FollowListFragment();
                    break;
            }
            // The new fragment is added in its own transaction, while the show comes from the
            // caller's transaction in switchFragment.
            savedFragment.put(position, fragment);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // The tag is what initView searches for after the system restores the child fragments.
            fragmentTransaction.add(R.id.fl_content, fragment, String.valueOf(position));
            fragmentTransaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (R.id.fl_msg == id) {
            // Opens the message screen through the base class's route-path overload.
            startActivity("/mine/msg/home");
        }
    }

    @Override
    public void initListener() {
        flMsg.setOnClickListener(this);
        tabLayout.setOnTabSelectListener(new CustomTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }
        });
    }

    private void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // Every cached fragment is hidden, including the one about to be shown, so exactly one
        // stays visible after the commit.
        if (savedFragment.get(0) != null) {
            fragmentTransaction.hide(savedFragment.get(0));
        }
        if (savedFragment.get(1) != null) {
            fragmentTransaction.hide(savedFragment.get(1));
        }
        if (savedFragment.get(2) != null) {
            fragmentTransaction.hide(savedFragment.get(2));
        }
        if (savedFragment.get(3) != null) {
            fragmentTransaction.hide(savedFragment.get(3));
        }
        Fragment fragment = getFragment(position);
        // The transaction, hides included, is committed only when a fragment is found.
        if (fragment != null) {
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
