/*
 * Binds one coupon row in a dialog list: the amount becomes a spannable with a small currency sign
 * and a large number, and the check box, dealer line, colours and validity text are filled from
 * the coupon's fields. Every state-dependent view property is written in both branches, so a
 * recycled row keeps nothing from the coupon it showed before.
 */
package com.galnovex.business.adapter

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.business.R
import com.galnovex.business.bean.CouponTypeEnum
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.bean.CouponBean
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.MySpannableStringBuilder
import kotlin.math.ceil

class CouponDialogAdapter :
    MyBaseQuickAdapter<CouponBean.RowsBean, BaseViewHolder>(R.layout.item_coupon_dialog, null) {
    override fun convert(helper: BaseViewHolder, item: CouponBean.RowsBean) {
        val couponTypeView: TextView = helper.getView(R.id.tvCouponType)
        val couponAmountView: TextView = helper.getView(R.id.tvAmount)
        val validityView: TextView = helper.getView(R.id.tvValidity)
        val validDealerView: TextView = helper.getView(R.id.tvValidDealer)
        val checkBox: CheckBox = helper.getView(R.id.checkBox)
        // 金额
        val builder = MySpannableStringBuilder()
            .appendSpannable(
                "¥",
                AbsoluteSizeSpan(12, true)
            )
            .appendSpannable(
                item.couponAmount.toString(),
                AbsoluteSizeSpan(30, true)
            )
        // 有效期
        val startDateStr = DateFormatUtils.longToStr(item.effectiveDate, "yyyy/MM/dd")
        // Both timestamps are compared with System.currentTimeMillis below, so they are epoch
        // milliseconds, shown here as year/month/day.
        val endDateStr = DateFormatUtils.longToStr(item.expiryDate, "yyyy/MM/dd")
        // 选中状态
        checkBox.isChecked = item.isChecked
        //设置界面
        helper.setText(R.id.tvCouponType, CouponTypeEnum.getName(item.couponType))
            .setText(R.id.tvAmount, builder)
        // A non-empty stintDealer list shows "partly applicable" in blue and makes the line
        // clickable; an empty list shows "all applicable" in grey and not clickable.
        if (item.stintDealer.size > 0) {
            validDealerView.text = "经销商：部分适用"
            validDealerView.setTextColor(context.resources.getColor(R.color.common_text_color_blue))
            validDealerView.isClickable = true
        } else {
            validDealerView.text = "经销商：全部适用"
            validDealerView.setTextColor(context.resources.getColor(R.color.common_text_color_grey))
            validDealerView.isClickable = false
        }
        // Status 30061002 gets the black/red colours and may show a countdown; other statuses
        // show grey colours and the date range.
        if (item.couponStatus == 30061002) {
            // 未使用
            couponTypeView.setTextColor(context.resources.getColor(R.color.common_text_color_black))
            couponAmountView.setTextColor(context.resources.getColor(R.color.common_text_color_red))
            // 计算当前日期和结束日期
            val day =
                ceil(((item.expiryDate - System.currentTimeMillis()) / 1000 / 60 / 60 / 24f).toDouble()).toInt()
            // More than seven days left shows the plain date range; seven or fewer shows a grey
            // label followed by a red day count.
            if (day > 7) {
                validityView.text = "有效期：$startDateStr-$endDateStr"
            } else {
                validityView.text =
                    MySpannableStringBuilder()
                        .appendSpannable(
                            "有效期：",
                            ForegroundColorSpan(context.resources.getColor(R.color.common_text_color_grey))
                        )
                        .appendSpannable("$day" + "天后过期",
                            ForegroundColorSpan(context.resources.getColor(R.color.common_text_color_red)))
            }
        } else {
            // Any other status greys out both type and amount and shows the full date range with
            // no countdown.
            couponTypeView.setTextColor(context.resources.getColor(R.color.common_text_color_grey))
            couponAmountView.setTextColor(context.resources.getColor(R.color.common_text_color_grey))
            validityView.text = "有效期：$startDateStr-$endDateStr"
        }
    }
}
