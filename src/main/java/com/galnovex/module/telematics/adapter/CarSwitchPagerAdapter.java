/*
 * Turns a list of switch groups into pager pages, one card per group with one equal-width switch
 * row per bean. Tapping a row flips the checked flag on the bean object held in data and mirrors
 * it on its checkbox, so the state lives in the caller's beans rather than the views. cardViews
 * runs parallel to data and holds the live card for each instantiated page, or null, for
 * CardAdapter callers. setNewData replaces the groups and forces every page to be rebuilt.
 */
package com.galnovex.module.telematics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnovex.common.adapter.CardAdapter;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.bean.SwitchMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页横向卡片：每页一张卡片，卡片里一行开关（item_telematics_switch）。
 * 点非当前页的卡片会翻到该页；点开关只切换本地状态。
 */
public class CarSwitchPagerAdapter extends PagerAdapter implements CardAdapter {
    /**
     * Scales the base card elevation to get the maximum. For example, a base of 4 px gives a
     * maximum of 32 px.
     */
    private static final int MAX_ELEVATION_FACTOR = 8;

    private Context context;
    private ViewPager viewPager;
    /**
     * Outer list is the pages; each inner list is the switches on that page.
     */
    private List<? extends List<SwitchMenuBean>> data = new ArrayList<>();
    /**
     * Has the same size as data. A slot is null until its page is instantiated and again after the
     * page is destroyed.
     */
    private List<CardView> cardViews = new ArrayList<>();
    /**
     * Stays 0 until the first card is created, then takes that card's elevation from the layout.
     */
    private float baseElevation;

    public CarSwitchPagerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
    }

    public void setNewData(List<? extends List<SwitchMenuBean>> data) {
        // A null argument becomes an empty list, so getCount returns 0 instead of throwing.
        this.data = data == null ? new ArrayList<List<SwitchMenuBean>>() : data;
        cardViews = new ArrayList<>();
        // Filling the list with nulls gives every position a slot. Without them, the set call in
        // instantiateItem would throw IndexOutOfBoundsException.
        for (int i = 0; i < this.data.size(); i++) {
            cardViews.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a page that is not currently instantiated.
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, ViewPager destroys and recreates every page on notifyDataSetChanged.
        // New data therefore redraws even when the page count is unchanged.
        return POSITION_NONE;
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public int getMaxElevationFactor() {
        return MAX_ELEVATION_FACTOR;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_switch_card, container, false);
        CardView cardView = view.findViewById(R.id.cardView);
        LinearLayout llCardSwitch = view.findViewById(R.id.llCardSwitch);
        for (final SwitchMenuBean bean : data.get(position)) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_telematics_switch, llCardSwitch, false);
            final CheckBox cbSwitch = item.findViewById(R.id.cbSwitch);
            TextView tvName = item.findViewById(R.id.tvName);
            // The drawable is looked up by the bean's name string; getIdentifier returns 0 when no
            // drawable has that name.
            cbSwitch.setButtonDrawable(context.getResources().getIdentifier(bean.getResId(), "drawable", context.getPackageName()));
            cbSwitch.setChecked(bean.isChecked());
            // The whole row is clickable, not just the checkbox. The bean is toggled first and the
            // checkbox then copies it, so a rebuilt page shows the same state.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setChecked(!bean.isChecked());
                    cbSwitch.setChecked(bean.isChecked());
                }
            });
            tvName.setText(bean.getName());
            // Zero width with weight 1 splits the row evenly; for example, four switches each get
            // a quarter.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            llCardSwitch.addView(item, params);
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current card does nothing; tapping a side card scrolls the pager to
                // it.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        // Only the first card sets the base. If the layout's elevation is 0, the check passes
        // again for each new card.
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(baseElevation * MAX_ELEVATION_FACTOR);
        container.addView(view);
        // Records the live card so getCardViewAt can return it.
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // After setNewData shrinks the list, the pager can still destroy old positions at or
        // beyond the new size; this bound skips those.
        if (position < cardViews.size()) {
            cardViews.set(position, null);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }
}
