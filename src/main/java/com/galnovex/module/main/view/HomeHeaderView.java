/*
 * Builds the home list header: a city label, a message button with an unread badge, an
 * auto-advancing card carousel and a grid of function menu entries. The constructor inflates the
 * layout, wires the banner adapter and ShadowTransformer to the ViewPager, and sends every click
 * through the MainActivity it requires as its context. Callers push data in with setCity,
 * setUnreadMsgCount, setMenuData and setBannerData. setBannerData starts the carousel timer, which
 * posts itself again on this view until stopAutoPlay removes it. Menu taps open the all-functions
 * page or go to onMenuClick, which checks login and then opens a native route or an H5 page.
 */
package com.galnovex.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnovex.business.base.WebviewActivity;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.widget.ShadowTransformer;
import com.galnovex.module.main.R;
import com.galnovex.module.main.adapter.HomeCardPagerAdapter;
import com.galnovex.module.main.bean.HomeHotSpotBean;
import com.galnovex.module.main.ui.MainActivity;
import com.galnovex.module.main.view.drag.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 首页列表头部：城市、消息、轮播图、功能菜单
 */
public class HomeHeaderView extends LinearLayout {

    /**
     * Carousel step in milliseconds, used for the first delay and for every repeat.
     */
    private static final int DELAY_TIME = 3000;

    /**
     * The constructor's context cast to MainActivity; the cast throws ClassCastException for any
     * other Context, so this view can be created only inside MainActivity.
     */
    private final MainActivity context;
    private TextView tvCity;
    private TextView tvMsgCount;
    private ViewPager vpBanner;
    private HomeCardPagerAdapter bannerAdapter;
    /**
     * Backing list for the grid, replaced as a whole by setMenuData. MenuAdapter reads it
     * directly, so it should change only on the UI thread and be followed by notifyDataSetChanged.
     */
    private final List<HomeMenuBean> menuList = new ArrayList<>();
    /**
     * When true, the grid shows one extra "all" cell after the items in menuList.
     */
    private boolean isShowAll;
    private MenuAdapter menuAdapter;

    /**
     * Moves the carousel on by one page and posts itself again, so once started it runs every
     * DELAY_TIME until it is removed. The modulo wraps the last page to the first: with 4 cards,
     * page 3 goes to (3+1)%4 = 0.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 card the page does not move, which also keeps the modulo from dividing
            // by zero on an empty adapter. The task still posts itself again, so the loop stays
            // alive for cards that arrive later.
            if (bannerAdapter.getCount() > 1) {
                vpBanner.setCurrentItem((vpBanner.getCurrentItem() + 1) % bannerAdapter.getCount());
            }
            postDelayed(this, DELAY_TIME);
        }
    };

    public HomeHeaderView(Context context) {
        super(context);
        // The banner cards route through MainActivity.startActivity(path), so the home tab's host is required.
        this.context = (MainActivity) context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_home_header, this);
        tvCity = findViewById(R.id.tv_city);
        tvMsgCount = findViewById(R.id.tv_msg_count);
        vpBanner = findViewById(R.id.vp_banner);
        // The adapter gets both the activity and the ViewPager, and ShadowTransformer gets the
        // same adapter, so the adapter has to exist before setPageTransformer.
        bannerAdapter = new HomeCardPagerAdapter(this.context, vpBanner);
        vpBanner.setAdapter(bannerAdapter);
        // false keeps the normal drawing order of the pages.
        vpBanner.setPageTransformer(false, new ShadowTransformer(vpBanner, bannerAdapter));
        MyGridView gvMenu = findViewById(R.id.gv_menu);
        menuAdapter = new MenuAdapter();
        gvMenu.setAdapter(menuAdapter);

        tvCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses MainActivity's startActivity(String) route overload, not Context's Intent
                // overload.
                HomeHeaderView.this.context.startActivity("/main/city");
            }
        });
        findViewById(R.id.tv_msg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message centre needs a login; without one the user is sent to the login flow
                // instead.
                if (AccountUtils.isLogin()) {
                    HomeHeaderView.this.context.startActivity("/mine/msg/home");
                } else {
                    AccountUtils.goLogin(HomeHeaderView.this.context);
                }
            }
        });
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the menu items is "all functions".
                if (position == menuList.size()) {
                    // The grid has a cell at position menuList.size() only when isShowAll is true.
                    // For example, 7 items with isShowAll true give 8 cells, and position 7 opens
                    // the all-menu page.
                    HomeHeaderView.this.context.startActivity("/main/allMenu");
                } else {
                    onMenuClick(menuList.get(position));
                }
            }
        });
    }

    public void setCity(String city) {
        tvCity.setText(city);
    }

    /**
     * Hides the badge for 0 or negative counts. The text is set anyway, so a later positive count
     * only changes the visibility.
     */
    public void setUnreadMsgCount(int count) {
        tvMsgCount.setVisibility(count > 0 ? VISIBLE : GONE);
        tvMsgCount.setText(String.valueOf(count));
    }

    /**
     * @param isShowAll 末尾再加一个"全部"入口
     */
    public void setMenuData(List<HomeMenuBean> list, boolean isShowAll) {
        // Copies the caller's list into menuList, so later changes to the passed list do not reach
        // the grid; a null list throws NullPointerException in addAll.
        menuList.clear();
        menuList.addAll(list);
        this.isShowAll = isShowAll;
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the carousel cards and calls setNeedRefreshAll(false) on the adapter. It then
     * restarts the timer, so the first automatic move comes a full DELAY_TIME after the new data
     * arrives.
     */
    public void setBannerData(List<HomeHotSpotBean> list) {
        bannerAdapter.setNewDatas(list);
        bannerAdapter.setNeedRefreshAll(false);
        startAutoPlay();
    }

    /**
     * Removes any pending playTask before posting it, so repeated calls never stack timers and at
     * most one is queued.
     */
    public void startAutoPlay() {
        removeCallbacks(playTask);
        postDelayed(playTask, DELAY_TIME);
    }

    /**
     * playTask posts itself again only when it runs, so removing the queued one stops the loop
     * until startAutoPlay or setBannerData runs again.
     */
    public void stopAutoPlay() {
        removeCallbacks(playTask);
    }

    /**
     * 与全部功能页相同：需登录的先登录；linkType 20261002 走原生路由，否则打开H5页面
     */
    private void onMenuClick(HomeMenuBean homeMenuBean) {
        // The checks run in order: the login requirement first, then an empty URL, then the link
        // type. An entry that needs login is sent to login while the user is logged out, even if
        // its URL is empty.
        String androidUrl = homeMenuBean.getAndroidUrl();
        if (10041001 == homeMenuBean.getLoginRequire() && !AccountUtils.isLogin()) {
            AccountUtils.goLogin(context);
        } else if (androidUrl == null || TextUtils.isEmpty(androidUrl.trim())) {
            UIUtils.showToast(context, context.getString(R.string.toast_function_no_open));
        } else if (20261002 == homeMenuBean.getLinkType()) {
            // androidUrl is passed as a route path to MainActivity's router.
            context.startActivity(androidUrl);
        } else {
            // Any other link type, including an unset 0, opens WebviewActivity without a title
            // bar. The page URL is H5_BASE_URL followed directly by androidUrl, with no separator
            // added.
            context.startActivity(new Intent(context, WebviewActivity.class)
                    .putExtra("param_is_show_title", false)
                    .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + androidUrl));
        }
    }

    /**
     * Shows menuList and, when isShowAll is true, one "all" cell after it. Both are read from the
     * outer view, so the count is the number of items plus 0 or 1.
     */
    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuList.size() + (isShowAll ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the "all" cell.
            return position < menuList.size() ? menuList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across setMenuData calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells. The icon and name are set on every call below, so a recycled
            // "all" cell gets a menu icon and name again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu_editable, parent, false);
            }
            ImageView ivMenu = convertView.findViewById(R.id.iv_menu);
            TextView tvName = convertView.findViewById(R.id.tv_name);
            // The "all" cell, which exists only when isShowAll adds it to the count.
            if (position == menuList.size()) {
                ivMenu.setImageResource(R.drawable.ic_home_menu_all);
                tvName.setText(R.string.home_menu_all);
                return convertView;
            }
            HomeMenuBean menu = menuList.get(position);
            // Like the all-menu page: an item without a bundled icon name shows ic_home_menu_carshow.
            String iconResName = TextUtils.isEmpty(menu.getIconResName()) ? "ic_home_menu_carshow" : menu.getIconResName();
            // getIdentifier looks up the drawable by name at runtime and returns 0 when nothing
            // matches; setImageResource(0) then shows no image.
            int dfMenuRes = context.getResources().getIdentifier(iconResName, "drawable", context.getPackageName());
            // Without an icon URL the bundled drawable is shown directly. Otherwise GlideUtils
            // loads the URL and is given the bundled drawable id as its last argument.
            if (TextUtils.isEmpty(menu.getIcon())) {
                ivMenu.setImageResource(dfMenuRes);
            } else {
                GlideUtils.loadImage(context, menu.getIcon(), ivMenu, dfMenuRes);
            }
            tvName.setText(menu.getName());
            return convertView;
        }
    }
}
