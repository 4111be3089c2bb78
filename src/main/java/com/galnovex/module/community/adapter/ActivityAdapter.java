/*
 * Binds each activity row from an ActivityListInfo.RowsBean: cover image, title, start time,
 * address, interest count, an interest icon chosen by the current user's status, and a stack of
 * interested users' avatars. Clicks on the interest icon are registered as child clicks, so the
 * caller's child-click listener handles them.
 */
package com.galnovex.module.community.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.ActivityListInfo;
import com.galnovex.module.community.view.CircleAvatarView;
import com.galnovex.module.community.view.PileLayout;

import java.util.List;

/**
 * 活动列表：封面、标题、时间地点、感兴趣的人（头像堆叠）及人数、感兴趣按钮
 */
public class ActivityAdapter extends MyBaseQuickAdapter<ActivityListInfo.RowsBean, BaseViewHolder> {

    public ActivityAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.iv_interest);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListInfo.RowsBean item) {
        GlideUtils.loadImage(getContext(), item.getListPic(), (ImageView) helper.getView(R.id.iv_cover));
        // Status code 10041001 selects the pressed icon; any other code shows the normal one.
        boolean interested = 10041001 == item.getInstreStatus().getCode();
        helper.setText(R.id.tv_title, item.getActivityTitle())
                .setText(R.id.tv_time, DateFormatUtils.longToStr(item.getActivityStartTime(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_address, item.getActivityAddress())
                .setText(R.id.tv_interest_num, item.getInterestedNum() + "人感兴趣")
                .setImageResource(R.id.iv_interest, interested ? R.drawable.ic_interest_press : R.drawable.ic_interest_normal);

        PileLayout pileLayout = helper.getView(R.id.pile_layout);
        // Rows are recycled, so the previous item's avatars must be cleared or they would pile up
        // with the new ones.
        pileLayout.removeAllViews();
        for (ActivityListInfo.RowsBean.InsterestedsListBean interestedUser : item.getInsterestedsList()) {
            // Inflated with the pile as parent but not attached, so it gets the pile's layout
            // params before addView.
            CircleAvatarView avatarView = (CircleAvatarView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_pilelayout, pileLayout, false);
            avatarView.setAvatarRes(interestedUser.getAvatar());
            pileLayout.addView(avatarView);
        }
    }
}
