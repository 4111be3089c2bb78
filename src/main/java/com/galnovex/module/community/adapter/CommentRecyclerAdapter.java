/*
 * Binds each second-level reply under a comment: the author's name, extended with the target's
 * name when the reply is addressed to someone, the praise count and icon, the time, the text and
 * the avatar.
 */
package com.galnovex.module.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.CommentDetailInfo;

import java.util.List;

/**
 * 评论详情的回复列表：头像、昵称（回复某人时带上对方昵称）、点赞、时间、内容
 */
public class CommentRecyclerAdapter extends MyBaseQuickAdapter<CommentDetailInfo.Level2ListBean, BaseViewHolder> {

    public CommentRecyclerAdapter(int layoutResId, List<CommentDetailInfo.Level2ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDetailInfo.Level2ListBean item) {
        String name = item.getUserInfo().getNickname();
        // A reply with no target user shows only the author, e.g. "A"; otherwise it shows "A 回复
        // B".
        if (item.getToUserInfo() != null) {
            name += " 回复 " + item.getToUserInfo().getNickname();
        }
        // The praise count is made a String first, because an int passed to setText would be taken
        // as a string resource ID. Praise status 10041001 selects the pressed icon, any other
        // value the normal one.
        helper.setText(R.id.tv_user_name, name)
                .setText(R.id.tv_praise_num, item.getPraiseNumber() + "")
                .setImageResource(R.id.iv_praise, 10041001 == item.getPraiseStatus() ?
                        R.drawable.ic_praise_press : R.drawable.ic_praise_normal)
                .setText(R.id.tv_comment_time, item.getShowTime())
                .setText(R.id.tv_comment, item.getContent());
        GlideUtils.loadHeadImage(getContext(), item.getUserInfo().getAvatar(), (ImageView) helper.getView(R.id.iv_head), 0);
    }
}
