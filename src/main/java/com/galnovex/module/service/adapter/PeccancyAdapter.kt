/*
 * Shows each violation record with its fine, point deduction, date, place and description, then
 * colors the row by status. Status "0" or "N" marks it unhandled in blue with black amounts.
 * Status "1" or "Y" marks it handled, with everything grey. Any other status sets neither text nor
 * colors, so a recycled row keeps its earlier look.
 */
package com.galnovex.module.service.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.PeccancyDetailBean

class PeccancyAdapter :
    MyBaseQuickAdapter<PeccancyDetailBean, BaseViewHolder>(R.layout.item_recycler_peccancy_list, null) {


    override fun convert(helper: BaseViewHolder, item: PeccancyDetailBean) {

        // An empty or null year drops both the year and its dash. The date then starts directly
        // with monthDay, followed by two spaces and hourMin.
        val year = if (!TextUtils.isEmpty(item.year)) {
            item.year + "-"
        } else {
            ""
        }

        helper.setText(R.id.tv_penalty, "罚" + item.money)
            .setText(R.id.tv_deduction, "扣" + item.fen + "分")
            .setText(R.id.tv_date, year + item.monthDay + "  " + item.hourMin)
            .setText(R.id.tv_address, item.occurArea)
            .setText(R.id.tv_content, item.info)

        val tvPenalty = helper.getView<TextView>(R.id.tv_penalty)
        val tvDeduction = helper.getView<TextView>(R.id.tv_deduction)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)

        // The literal comes first in each comparison, so a null status falls through both branches
        // instead of throwing.
        if ("0" == item.status || "N" == item.status) {
            tvStatus.text = context.getString(R.string.unhandled)
            tvStatus.setTextColor(context.resources.getColor(R.color.common_text_color_blue))

            tvPenalty.setTextColor(context.resources.getColor(R.color.common_text_color_black))
            tvDeduction.setTextColor(context.resources.getColor(R.color.common_text_color_black))

        } else if ("1" == item.status || "Y" == item.status) {
            tvStatus.text = context.getString(R.string.handled)
            tvStatus.setTextColor(context.resources.getColor(R.color.common_text_color_grey))

            tvPenalty.setTextColor(context.resources.getColor(R.color.common_text_color_grey))
            tvDeduction.setTextColor(context.resources.getColor(R.color.common_text_color_grey))
        }

    }
}
