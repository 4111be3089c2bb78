package com.galnovex.module.service.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.widget.GlideRoundTransform;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.HomeActivityBean;

import java.util.List;

/**
 * Home-page activity items with rounded cover images.
 */
public class HomeActivityAdapter extends MyBaseQuickAdapter<HomeActivityBean, BaseViewHolder> {
    public HomeActivityAdapter(int layoutResId, @Nullable List<HomeActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeActivityBean item) {

        ImageView ivCover = helper.getView(R.id.iv_cover);
        // The else branch matters for recycled rows: without it, an item with no image URL would
        // keep the previous item's cover.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            GlideUtils.loadTransformImage(getContext(), item.getImgUrl(), ivCover, new GlideRoundTransform(getContext(), 5));
        }else{
            ivCover.setImageResource(R.drawable.img_activity_default);
        }
    }
}
