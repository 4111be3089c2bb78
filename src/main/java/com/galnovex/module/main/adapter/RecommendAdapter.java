/*
 * Binds rows of recommended content that show a title, the publisher's nickname and avatar, the
 * publish time, formatted browse and comment counts, and a rounded cover image. The business type
 * picks the lower block: news and post rows show the news detail block with their type label,
 * while activity rows show the address, start date, sign-up count and a status text chosen from
 * the activity status constants.
 */
package com.galnovex.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.DateFormatUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.widget.GlideRoundTransform;
import com.galnovex.module.main.R;
import com.galnovex.module.main.bean.RecommendData;
import com.galnovex.module.main.constant.MainConstants;

import java.util.List;

public class RecommendAdapter extends MyBaseQuickAdapter<RecommendData.RowsBean, BaseViewHolder> {

    public RecommendAdapter(@LayoutRes int layoutResId, @Nullable List<RecommendData.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendData.RowsBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_nickname, item.getUserInfo().getNickname())
                .setText(R.id.tv_publisher, item.getUserInfo().getNickname())
                .setText(R.id.tv_time, DateFormatUtils.formatDateNewsList(item.getPublishTime()))
                .setText(R.id.tv_browse_num, NumberUtils.formatNum(item.getBrowseNumber()))
                .setText(R.id.tv_comment_num, NumberUtils.formatNum(item.getCommentNumber()));

        //头像
        ImageView civAvatar = (ImageView) helper.getView(R.id.civ_avatar);
        GlideUtils.loadHeadImage(getContext(), item.getUserInfo().getAvatar(), civAvatar, 0);

        //封面图
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        // The cover's width is the screen width minus 40dp, and its height keeps a 335:188 ratio
        // to that width; on a 1080px screen at 3x density the width is 1080-120=960 and the height
        // is 960*188/335≈538.75, cut to 538.
        layoutParams.height = (int) (((UIUtils.getScreentWidth(getContext()) - UIUtils.dp2px(getContext(), 40)) * 188d / 335d));
        ivCover.setLayoutParams(layoutParams);
        GlideUtils.loadTransformImage(getContext(), item.getImgUrl(), ivCover, new GlideRoundTransform(getContext(), 14));

        View llNewsDetail = helper.getView(R.id.ll_news_detail);
        View llActivityDetail = helper.getView(R.id.ll_activity_detail);

        // News and posts share one detail block and differ only in their label; activities switch
        // to the activity block instead.
        switch (item.getBizType()) {
            case 20161001://资讯
                llNewsDetail.setVisibility(View.VISIBLE);
                llActivityDetail.setVisibility(View.GONE);
                helper.setText(R.id.tv_type, "资讯");
                break;
            case 20161004://帖子
                llNewsDetail.setVisibility(View.VISIBLE);
                llActivityDetail.setVisibility(View.GONE);
                helper.setText(R.id.tv_type, "帖子");
                break;
            case 20161007://活动
                llNewsDetail.setVisibility(View.GONE);
                llActivityDetail.setVisibility(View.VISIBLE);
                // Only the month and day of the start time are shown, followed by the starts
                // suffix.
                String startTime = DateFormatUtils.longToStr(item.getActivityStartTime(), "MM-dd");
                helper.setText(R.id.tv_city, item.getActivityAddress())
                        .setText(R.id.tv_begin_date, startTime + "开始")
                        .setText(R.id.tv_intrested_num, item.getSignNum() + "人报名");
                // Maps the three status constants to the not-started, signing-up and sign-up-ended
                // labels; any other value leaves tv_status as it was.
                switch (item.getActivityStatus()) {
                    case MainConstants.ACTIVITY_STATUS_NO_START:
                        helper.setText(R.id.tv_status, "未开始");
                        break;
                    case MainConstants.ACTIVITY_STATUS_UNDERWAY:
                        helper.setText(R.id.tv_status, "报名中");
                        break;
                    case MainConstants.ACTIVITY_STATUS_END:
                        helper.setText(R.id.tv_status, "报名结束");
                        break;
                }
                break;
        }
    }
}
