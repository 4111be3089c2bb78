/*
 * Binds a car-owner row: nickname, follow label and avatar.
 */
package com.galnovex.module.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.CarOwnerListInfo;

import java.util.List;

/**
 * 车主列表：头像、昵称、关注状态
 */
public class CarFansAdapter extends MyBaseQuickAdapter<CarOwnerListInfo.RowsBean, BaseViewHolder> {

    public CarFansAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarOwnerListInfo.RowsBean item) {
        // careStatus 20201003 shows followed_each, 20201002 shows have_followed, and any other
        // value the plain follow label; ForumPostAdapter uses the same mapping.
        int followText = item.getCareStatus() == 20201003 ? R.string.followed_each
                : item.getCareStatus() == 20201002 ? R.string.have_followed : R.string.follow;
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_follow, followText);
        // Avatar goes through GlideUtils.loadHeadImage, as in the other community lists.
        GlideUtils.loadHeadImage(getContext(), item.getAvatar(), (ImageView) helper.getView(R.id.civ_avatar), 0);
    }
}
