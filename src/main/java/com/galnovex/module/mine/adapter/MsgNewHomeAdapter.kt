/*
 * Binds each message-group row of a list: an unread-count badge shaped by the count, and an icon
 * plus label chosen by the group's message type. Rows are laid out from item_msg_home_new and
 * filled in convert as the list scrolls.
 */
package com.galnovex.module.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.business.bean.MsgHomeBean
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.module.mine.R
import com.galnovex.module.mine.constant.MineConstants

class MsgNewHomeAdapter :
    MyBaseQuickAdapter<MsgHomeBean.MsgGroupsBean, BaseViewHolder>(R.layout.item_msg_home_new, null) {

    override fun convert(helper: BaseViewHolder, item: MsgHomeBean.MsgGroupsBean) {
        val tvMsgType = helper.getView<TextView>(R.id.tv_msg_type)
        val tvMsgNum = helper.getView<TextView>(R.id.tv_msg_num)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        // A count of zero or less hides the badge but keeps its space, since INVISIBLE still takes
        // layout room.
        tvMsgNum.visibility = if (item.cnt > 0) View.VISIBLE else View.INVISIBLE
        var msgNum = item.cnt.toString()
        // Single digits get the oval badge and two digits the wider rectangle; above 99, for
        // example 150, the rectangle shows "99+" instead of the number.
        when(item.cnt){
            in 1..9 -> tvMsgNum.setBackgroundResource(R.drawable.shape_oval_bg_msg_unread_count)
            in 10..99 -> tvMsgNum.setBackgroundResource(R.drawable.shape_rect_bg_msg_unread_count)
            else -> {
                if (item.cnt > 99) {
                    tvMsgNum.setBackgroundResource(R.drawable.shape_rect_bg_msg_unread_count)
                    msgNum = "99+"
                }
            }
        }
        tvMsgNum.text = msgNum
        // Only the three listed message types set an icon and a label here.
        when (item.msgType) {
            MineConstants.MSG_TYPE_COMMON -> {
                ivIcon.setImageResource(R.drawable.ic_msg_system)
                tvMsgType.text = context.getString(R.string.msg_type_common)
            }
            MineConstants.MSG_TYPE_COMMUNITY -> {
                ivIcon.setImageResource(R.drawable.ic_msg_community)
                tvMsgType.text = context.getString(R.string.msg_type_community)
            }
            MineConstants.MSG_TYPE_POINTS -> {
                ivIcon.setImageResource(R.drawable.ic_msg_points)
                tvMsgType.text = context.getString(R.string.msg_type_points)
            }
        }
    }

}
