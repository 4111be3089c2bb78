/*
 * Pages car cards in a ViewPager, and the last position is always an add-car page. mData holds the
 * beans. mViews holds the CardView currently created at each position, or null, so CardAdapter
 * users can reach the card at a page. setNewDatas and removeItem raise isNeedRefreshAll, which
 * makes getItemPosition drop every page so all of them are rebuilt. Otherwise only the selected
 * page is rebuilt. The flag stays raised until the caller clears it with setNeedRefreshAll(false).
 */
package com.galnovex.module.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnovex.business.bean.CarDetailBean;
import com.galnovex.common.adapter.CardAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.ui.myCar.AddVerifyCarActivity;
import com.galnovex.module.mine.ui.myCar.CarDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车卡viewpager adapter
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {
    /**
     * Sent with the detail screen so the hosting activity's onActivityResult can tell that the
     * user is returning from a car edit.
     */
    private static final int REQUEST_CODE_MODIFY_CAR_INFO = 16;//编辑车辆信息跳转码
    /**
     * Kept parallel to the page positions: index i holds the card of page i while that page
     * exists, and null otherwise.
     */
    private List<CardView> mViews;
    private List<CarDetailBean> mData;
    /**
     * Read from the first inflated card and cached. It stays 0 until a page is created.
     */
    private float mBaseElevation;

    private boolean isNeedRefreshAll;//是否都刷新
    private Activity context;
    ViewPager viewPager;

    public CardPagerAdapter(Activity context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    /**
     * Both lists are rebuilt, and mViews is filled with null slots so that instantiateItem can
     * set(position) without an index error. The datas argument must not be null.
     */
    public void setNewDatas(List<CarDetailBean> datas) {
        //刷新所有view，清除原来的
        mViews.clear();
        mData.clear();

        for (CarDetailBean data : datas) {
            mViews.add(null);
            mData.add(data);
        }

        isNeedRefreshAll = true;
        this.notifyDataSetChanged();
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null before any data exists, and a null entry for pages that are not currently
        // created.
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
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // After a reset or removal, every page is reported gone, so the pager destroys and
        // recreates them at their new positions.
        if (isNeedRefreshAll) return POSITION_NONE;
        // The tag is the position stored in instantiateItem. Pages other than the selected one are
        // kept, so their new data appears only after the pager recreates them.
        Integer tag = (Integer) ((View) object).getTag();
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == tag) {
            //需要刷新的正好是选中item时，需要进行刷新
            return POSITION_NONE;
        } else {
            //其他位置都不作刷新
            return POSITION_UNCHANGED;
        }
    }

    public List<CarDetailBean> getData() {
        return mData;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // The bean at the last position is never bound, because that page always shows the add-car
        // card.
        if (position == getCount() - 1) {
            //最后一项显示添加车辆
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_vp_add_car, container, false);
            view.setTag(position);
            container.addView(view);
            view.findViewById(R.id.tv_add_car).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_HISTORY keeps the add screen out of the back stack once the user leaves
                    // it, and type 0 is passed in the type extra.
                    context.startActivity(new Intent(context, AddVerifyCarActivity.class)
                            .putExtra("type_add_or_verify_car_activity", 0)
                            .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                }
            });
        } else {
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_vp_cars, container, false);
            view.setTag(position);
            container.addView(view);
            bind(mData.get(position), view);
        }

        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Because the check is against 0, a card layout whose elevation is 0 is re-read on every
        // page.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // The maximum elevation is the base times the factor, for example 4 × 8 = 32. This bounds
        // how far callers can raise a card's elevation.
        cardView.setMaxCardElevation(mBaseElevation * getMaxElevationFactor());
        // Both page layouts need a view with the id cardView for this lookup and cast.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The pager can destroy a page created before a data reset, and that page's position can
        // lie past the current list.
        if (position < mViews.size()) {
            mViews.set(position, null);
        }
    }

    private void bind(final CarDetailBean data, View view) {
        TextView tv_model = (TextView) view.findViewById(R.id.tv_model);
        TextView tv_license_plate = (TextView) view.findViewById(R.id.tv_license_plate);
        ImageView iv_car = (ImageView) view.findViewById(R.id.iv_car);
        TextView tv_inspection = (TextView) view.findViewById(R.id.tv_inspection);
        TextView tv_effective = (TextView) view.findViewById(R.id.tv_effective);
        TextView tv_maintenance = (TextView) view.findViewById(R.id.tv_maintenance);
        Button btn_detail = (Button) view.findViewById(R.id.btn_detail);

        tv_model.setText(data.getModelName());
        tv_license_plate.setText(data.getLicenseNo());
        //年检日期，结束年月日，下次保养日期
        tv_inspection.setText(DateFormatUtils.longToStr(data.getExamineDate(), "yyyy-MM-dd"));
        tv_effective.setText(DateFormatUtils.longToStr(data.getInsuranceEndDate(), "yyyy-MM-dd"));
        tv_maintenance.setText(DateFormatUtils.longToStr(data.getNextMaintainTime(), "yyyy-MM-dd"));
        GlideUtils.loadImage(context, data.getModelPicture(), iv_car, R.drawable.img_car);

        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result so the host can reload the cards after the car is edited.
                context.startActivityForResult(new Intent(context, CarDetailActivity.class)
                        .putExtra("business_id", data.getCarId()), REQUEST_CODE_MODIFY_CAR_INFO);
            }
        });
    }

    /**
     * Later cars shift down one position, and the refresh-all flag rebuilds every page so that
     * tags match the new positions.
     */
    public void removeItem(int position) {
        mData.remove(position);

        isNeedRefreshAll = true;
        this.notifyDataSetChanged();
    }

    /**
     * 设置都刷新
     */
    public void setNeedRefreshAll(boolean isNeedRefreshAll) {
        // Set to false after a full rebuild to go back to refreshing only the selected page.
        this.isNeedRefreshAll = isNeedRefreshAll;
    }


    @Override
    public int getMaxElevationFactor() {
        // Used in instantiateItem to scale the cached base elevation into each card's maximum
        // elevation.
        return 8;
    }
}
