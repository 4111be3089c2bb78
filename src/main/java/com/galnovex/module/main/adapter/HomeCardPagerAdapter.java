/*
 * Feeds a ViewPager of card pages built from hot-spot items, each page showing an image that opens
 * a detail screen when tapped. setNewDatas fills the item list and a parallel list of card slots
 * with nulls; instantiateItem inflates and binds a page and stores its CardView in the slot, and
 * destroyItem sets the slot back to null. The isNeedRefreshAll flag makes getItemPosition report
 * every page as changed after a reset or removal; otherwise only the page currently shown is
 * rebuilt on notifyDataSetChanged. The base elevation comes from the first card created and is
 * doubled for the maximum elevation.
 */
package com.galnovex.module.main.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnovex.business.base.WebviewActivity;
import com.galnovex.common.adapter.CardAdapter;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.main.R;
import com.galnovex.module.main.bean.HomeHotSpotBean;
import com.galnovex.module.main.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeCardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Typed as MainActivity because the click handler uses its route-based startActivity overload.
     */
    private MainActivity context;
    private List<HomeHotSpotBean> mData;
    /**
     * One slot per item, kept in step with mData by setNewDatas.
     */
    private List<CardView> mViews;
    /**
     * Zero until the first card is instantiated, then holds that card's elevation for every later
     * card.
     */
    private float mBaseElevation;
    private boolean isNeedRefreshAll;
    ViewPager viewPager;

    public HomeCardPagerAdapter(MainActivity context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    /**
     * Refills both lists in place and sets the refresh-all flag, so going from 3 items to 5
     * recreates all pages rather than keeping stale ones.
     */
    public void setNewDatas(List<HomeHotSpotBean> data) {
        this.mViews.clear();
        this.mData.clear();
        for (HomeHotSpotBean adapter : data) {
            mViews.add(null);
            mData.add(adapter);
        }
        isNeedRefreshAll = true;
        notifyDataSetChanged();
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null before any data has been set, so callers must handle a missing card.
        if (!mViews.isEmpty()) {
            return mViews.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getMaxElevationFactor() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // 需要全部刷新或为当前条目时重新加载
        if (isNeedRefreshAll) {
            // POSITION_NONE makes the ViewPager destroy and re-instantiate the page.
            return POSITION_NONE;
        }
        // The tag is the position set in instantiateItem; if the pager shows item 2, the page
        // tagged 2 is rebuilt and the others are kept.
        Integer viewTagPosition = (Integer) ((View) object).getTag();
        int currentPosition = viewPager.getCurrentItem();
        if (currentPosition == viewTagPosition) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }


    public List<HomeHotSpotBean> getData() {
        return mData;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_vp_home, container, false);
        view.setTag(position);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.card_view_home);

        // A zero base counts as unset, so the first card's own elevation becomes the base.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * getMaxElevationFactor());
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
        // Checked against the size because the lists can shrink before the pager destroys an old
        // page.
        if (!mViews.isEmpty()) {
            if (position < mViews.size()) {
                mViews.set(position, null);
            }
        }
    }

    private void bind(HomeHotSpotBean item, View view) {

        ImageView ivCar = view.findViewById(R.id.iv_car);
        GlideUtils.loadImage(context, item.getHotImgUrl(), ivCar, R.drawable.img_home_vp_default);

        ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every route gets the business id; an item whose type matches none of the three
                // cases does nothing on tap.
                Bundle bundle = new Bundle();
                bundle.putInt("business_id", item.getBizId());
                switch (item.getBizType()) {
                    case 20161001://资讯
                        // Content type 20141004 opens the item's third-party link in the web view
                        // with its title; other content types go to the native news detail route
                        // with the type added.
                        if (20141004 == item.getContentType()) {
                            context.startActivity(new Intent(context, WebviewActivity.class)
                                    .putExtra("param_title", item.getTitle())
                                    .putExtra("param_url", item.getThirdPartLink()));
                        } else {
                            bundle.putInt("news_type", item.getContentType());
                            context.startActivity("/community/news/detail", bundle);
                        }
                        break;
                    case 20161004://帖子
                        context.startActivity("/community/post/detail", bundle);
                        break;
                    case 20161007://活动
                        context.startActivity("/community/active/detail", bundle);
                        break;
                }
            }
        });
    }

    /**
     * Takes a list index, not an item id, and forces a full rebuild of all pages.
     */
    public void removeItem(int id) {
        mData.remove(id);
        isNeedRefreshAll = true;
        notifyDataSetChanged();
    }


    /**
     * Nothing in this class clears the flag, so callers set it to false here to go back to
     * rebuilding only the current page.
     */
    public void setNeedRefreshAll(boolean needRefreshAll) {
        isNeedRefreshAll = needRefreshAll;
    }
}
