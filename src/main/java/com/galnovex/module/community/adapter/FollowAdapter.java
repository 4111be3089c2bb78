/*
 * Binds a followed-content row: publisher name and avatar, publish time, a type label and the
 * title.
 */
package com.galnovex.module.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.FollowListInfo;
import com.galnovex.module.community.constant.CommunityConstants;

import java.util.List;

/**
 * 关注内容列表：发布人、发布时间、类型（资讯/帖子）、标题
 */
public class FollowAdapter extends MyBaseQuickAdapter<FollowListInfo.RowsBean, BaseViewHolder> {

    public FollowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowListInfo.RowsBean item) {
        helper.setText(R.id.tv_nickname, item.getUserInfo().getNickname());
        GlideUtils.loadHeadImage(getContext(), item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), 0);
        // Only a bizType equal to CommunityConstants.BUSINESS_TYPE_POST is labelled 帖子; every
        // other type is labelled 资讯. The time text comes from DateFormatUtils.formatDateNewsList,
        // the same formatter the news list uses.
        helper.setText(R.id.tv_time, DateFormatUtils.formatDateNewsList(item.getPublishTime()))
                .setText(R.id.tv_type, item.getBizType() == CommunityConstants.BUSINESS_TYPE_POST ? "帖子" : "资讯")
                .setText(R.id.tv_title, item.getTitle());
    }
}
