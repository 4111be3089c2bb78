/*
 * Binds a forum post row: author name and avatar, title, last reply time, formatted comment count
 * and a follow label.
 */
package com.galnovex.module.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.PostBean;

import java.util.List;

/**
 * 论坛帖子列表：发帖人、关注按钮（自己的帖子不显示）、标题、最后回复时间、回帖数
 */
public class ForumPostAdapter extends MyBaseQuickAdapter<PostBean, BaseViewHolder> {

    public ForumPostAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {
        helper.setText(R.id.tv_nickname, item.getUserInfo().getNickname());
        GlideUtils.loadHeadImage(getContext(), item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.civ_avatar), 0);
        // careStatus 20201003 gives followed_each, 20201002 gives have_followed, and anything else
        // gives follow, as in CarFansAdapter.
        int followText = item.getCareStatus() == 20201003 ? R.string.followed_each
                : item.getCareStatus() == 20201002 ? R.string.have_followed : R.string.follow;
        // The follow label is hidden when the post's userId equals the ID AccountUtils returns,
        // and shown otherwise; setGone runs on every bind, so recycled rows are reset.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getLastReplyDate())
                .setText(R.id.tv_comment_num, NumberUtils.formatNum(item.getCommentNumber()))
                .setText(R.id.tv_follow, followText)
                .setGone(R.id.tv_follow, item.getUserId() == AccountUtils.getUserId());
    }
}
