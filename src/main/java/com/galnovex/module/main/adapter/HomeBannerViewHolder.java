/*
 * Supplies the page view for a carousel of hot-spot items: createView inflates the page layout and
 * keeps its image view, and onBind later loads the item's image URL into that view.
 */
package com.galnovex.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.view.banner.holder.BannerViewHolder;
import com.galnovex.module.main.R;
import com.galnovex.module.main.bean.HomeHotSpotBean;

/**
 * @功能:首页轮播图
 */
public class HomeBannerViewHolder implements BannerViewHolder<HomeHotSpotBean> {


    private ImageView ivCar;

    public HomeBannerViewHolder() {

    }

    @Override
    public View createView(Context context) {
        // 返回轮播图子View
        View view = LayoutInflater.from(context).inflate(R.layout.item_vp_home, null);
        // Kept in a field because onBind gets no view argument, so createView must run before
        // onBind on the same holder.
        ivCar = view.findViewById(R.id.iv_car);
        return view;
    }

    @Override
    public void onBind(Context context, int position, HomeHotSpotBean data) {
        GlideUtils.loadImage(context, data.getHotImgUrl(), ivCar);

    }
}
