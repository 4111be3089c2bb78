/*
 * Binds one message group on the message home screen: an unread badge, summary, date, and an icon
 * and title chosen by message type.
 */
package com.galnovex.module.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.business.bean.MsgHomeBean
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.constant.MineConstants

class MsgHomeAdapter : MyBaseQuickAdapter<MsgHomeBean.MsgGroupsBean, BaseViewHolder>(R.layout.item_msg_home, null) {
    override fun convert(helper: BaseViewHolder, item: MsgHomeBean.MsgGroupsBean) {
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        val tvMsgNum = helper.getView<TextView>(R.id.tvMsgNum)
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        // Badge rules by cnt: zero or less hides it, 1 to 9 uses the oval shape, 10 to 99 the
        // rectangle, and above 99 the rectangle with the text 99+, so 150 shows 99+.
        tvMsgNum.visibility = if (item.cnt > 0) View.VISIBLE else View.GONE
        var count = item.cnt.toString()
        // The ranges leave no gap for positive counts, so every visible badge gets a background
        // set on each bind.
        if (1 <= item.cnt && 9 >= item.cnt) {
            tvMsgNum.setBackgroundResource(R.drawable.shape_oval_bg_msg_unread_count)
        } else if (10 <= item.cnt && 99 >= item.cnt) {
            tvMsgNum.setBackgroundResource(R.drawable.shape_rect_bg_msg_unread_count)
        } else if (item.cnt > 99) {
            tvMsgNum.setBackgroundResource(R.drawable.shape_rect_bg_msg_unread_count)
            count = "99+"
        }
        // Text is set for every count, including hidden zero badges.
        tvMsgNum.text = count
        helper.setText(R.id.tvSummary, item.content)
            .setText(R.id.tvDate, DateFormatUtils.formatDate(item.sendDate))
        // Only the four known types set the icon and title; any other msgType changes neither, so
        // those views keep whatever they last held.
        when (item.msgType) {
            MineConstants.MSG_TYPE_ORDER -> {
                ivIcon.setImageResource(R.drawable.ic_msg_order)
                tvTitle.text = context.getString(R.string.msg_type_order)
            }
            MineConstants.MSG_TYPE_SPECIAL_OFFERS -> {
                ivIcon.setImageResource(R.drawable.ic_msg_special_offers)
                tvTitle.text = context.getString(R.string.msg_type_special_offers)
            }
            MineConstants.MSG_TYPE_CAR_REMIND -> {
                ivIcon.setImageResource(R.drawable.ic_msg_car_remind)
                tvTitle.text = context.getString(R.string.msg_type_car_remind)
            }
            MineConstants.MSG_TYPE_SYSTEM -> {
                ivIcon.setImageResource(R.drawable.ic_msg_system)
                tvTitle.text = context.getString(R.string.msg_type_system)
            }

        }
    }
}
