/*
 * Binds one message in a detail list: title, body, formatted send time, an optional cover image,
 * an unread dot and a detail link row.
 */
package com.galnovex.module.mine.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.GlideUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.MsgDetailListBean
import com.galnovex.module.mine.constant.MineConstants

class MsgDetailAdapter : MyBaseQuickAdapter<MsgDetailListBean, BaseViewHolder>(R.layout.item_msg_detail, null) {
    override fun convert(helper: BaseViewHolder, item: MsgDetailListBean) {
        helper.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_date, DateFormatUtils.formatDate(item.sendTime))
            .setGone(R.id.ll_check_detail, item.androidUrl.isNullOrBlank() && item.h5Url.isNullOrBlank())
            .setGone(R.id.iv_cover, TextUtils.isEmpty(item.url))
            .setVisible(R.id.iv_red_point, MineConstants.MSG_STATUS_UNREAD == item.status)
        // Glide loads only when a cover URL exists, matching the setGone check above.
        if (!TextUtils.isEmpty(item.url)) {
            val imageView = helper.getView<ImageView>(R.id.iv_cover)
            GlideUtils.loadImage(context, item.url, imageView)
        }
    }
}
