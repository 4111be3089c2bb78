/*
 * Binds one coupon row in a selection dialog: type name, an amount with a small currency symbol
 * and a large figure, dealer scope, checkbox state and validity text. Coupons with the one active
 * status get black and red text, and when seven or fewer days remain they show a countdown in
 * place of the date range. Every other status shows grey text and the dates. Dealer scope depends
 * only on whether stintDealer has entries.
 */
package com.galnovex.module.mine.adapter

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.business.bean.CouponTypeEnum
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.bean.CouponBean
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.MySpannableStringBuilder
import com.galnovex.module.mine.R

import kotlin.math.ceil

/**
 * @Description 优惠券弹窗适配器
 */
class CouponDialogAdapter : MyBaseQuickAdapter<CouponBean.RowsBean, BaseViewHolder>(R.layout.item_coupon_dialog, null) {
    override fun convert(helper: BaseViewHolder, item: CouponBean.RowsBean) {
        val typeView = helper.getView<TextView>(R.id.tvCouponType)
        val amountView = helper.getView<TextView>(R.id.tvAmount)
        val validityView = helper.getView<TextView>(R.id.tvValidity)
        val dealerView = helper.getView<TextView>(R.id.tvValidDealer)
        val checkBox = helper.getView<CheckBox>(R.id.checkBox)
        // Sizes are in dp because each span passes true for dip.
        val amountStr = MySpannableStringBuilder()
            .appendSpannable("¥", AbsoluteSizeSpan(12, true))
            .appendSpannable(item.couponAmount.toString(), AbsoluteSizeSpan(30, true))
        val startDate = DateFormatUtils.longToStr(item.effectiveDate, "yyyy/MM/dd")
        val endDate = DateFormatUtils.longToStr(item.expiryDate, "yyyy/MM/dd")
        checkBox.isChecked=item.isChecked
        helper.setText(R.id.tvCouponType, CouponTypeEnum.getName(item.couponType))
                .setText(R.id.tvAmount, amountStr)
        // Any dealer entry marks the coupon as partly applicable, in blue and clickable; an empty
        // list marks it as applicable everywhere, in grey and not clickable.
        if (item.stintDealer.size > 0) {
            dealerView.text = "经销商：部分适用"
            dealerView.setTextColor(context.resources.getColor(R.color.common_text_color_blue))
            dealerView.isClickable = true
        } else {
            dealerView.text = "经销商：全部适用"
            dealerView.setTextColor(context.resources.getColor(R.color.common_text_color_grey))
            dealerView.isClickable = false
        }
        // This status gets active colours and may show a countdown; other statuses show grey
        // colours and the date range.
        if (item.couponStatus == 30061002) {
            typeView.setTextColor(context.resources.getColor(R.color.common_text_color_black))
            amountView.setTextColor(context.resources.getColor(R.color.common_text_color_red))
            // 距过期的剩余天数
            val differ= item.expiryDate-System.currentTimeMillis()
            // Integer division gives whole hours, then dividing by 24.0f and ceil round up to
            // days: 84 hours gives 3.5 and shows 4天后过期, while exactly 168 hours gives 7 and still
            // shows the countdown.
            val hour=ceil(differ/1000/60/60/24.0f).toInt()
            if (hour>7){
                validityView.text = "有效期：$startDate-$endDate"
            }else {
                validityView.text = MySpannableStringBuilder().appendSpannable("有效期：",ForegroundColorSpan(context.resources.getColor(R.color.common_text_color_grey)))
                        .appendSpannable("${hour}天后过期",ForegroundColorSpan(context.resources.getColor(R.color.common_text_color_red)))
            }
        } else {
            typeView.setTextColor(context.resources.getColor(R.color.common_text_color_grey))
            amountView.setTextColor(context.resources.getColor(R.color.common_text_color_grey))
            validityView.text = "有效期：$startDate-$endDate"
        }
    }
}
