/*
 * Fills each recommended-content row from a RecommendData.RowsBean: title, author nickname and
 * avatar, formatted publish time and browse count, a rounded cover image, and a type label chosen
 * from the item's business type. The cover's height is recomputed on every bind from the current
 * screen width, so rows stay at one aspect ratio across devices.
 */
package com.galnovex.module.community.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.widget.GlideRoundTransform;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.RecommendData;
import com.galnovex.module.community.constant.CommunityConstants;

import java.util.List;

/**
 * 推荐内容列表
 */
public class RecommendAdapter extends MyBaseQuickAdapter<RecommendData.RowsBean, BaseViewHolder> {

    /**
     * The list is raw, but convert receives RowsBean, so every element must be a
     * RecommendData.RowsBean.
     */
    public RecommendAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendData.RowsBean item) {
        // getUserInfo() is dereferenced here and again for the avatar without a check, so each row
        // needs non-null user info.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_nickname, item.getUserInfo().getNickname())
                .setText(R.id.tv_time, DateFormatUtils.formatDateNewsList(item.getPublishTime()))
                .setText(R.id.tv_browse_num, NumberUtils.formatNum(item.getBrowseNumber()));
        GlideUtils.loadHeadImage(getContext(), item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.civ_avatar), 0);

        ImageView coverImg = (ImageView) helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
        // 封面按 335:188 的宽高比缩放
        layoutParams.height = (int) ((double) (UIUtils.getScreentWidth(getContext()) - UIUtils
                .dp2px(getContext(), 40f)) * 188.0 / 335.0);

        // The width used is the screen width minus 40dp of margins. Example: a 375px screen at
        // density 2 gives 375 - 80 = 295, and 295 * 188 / 335 ≈ 165.55, which the int cast
        // truncates to 165px.
        coverImg.setLayoutParams(layoutParams);
        GlideUtils.loadTransformImage(getContext(), item.getImgUrl(), coverImg, new GlideRoundTransform(getContext(), 5));

        // bizName starts empty and tv_type is always set, so an unmatched business type clears the
        // label. A recycled row therefore never keeps the previous item's type.
        String bizName = "";
        switch (item.getBizType()) {
            case CommunityConstants.BUSINESS_TYPE_NEWS:
                bizName = "资讯";
                break;
            case CommunityConstants.BUSINESS_TYPE_POST:
                bizName = "帖子";
                break;
            case 20161007:
                bizName = "活动";
                break;
        }
        helper.setText(R.id.tv_type, bizName);
    }
}
