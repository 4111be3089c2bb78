/*
 * Binds coupon rows into item_my_coupon views and, when selection is on, lets the user tick
 * coupons. A tick writes the choice back into the row's recommend field and hands the row to the
 * constructor's callback. setCheckable and setAvailable only set flags that are read during
 * binding, so rows already on screen change only after they are bound again.
 */
package com.galnovex.module.mine.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.bean.MyCouponBean
import com.galnovex.common.callback.CommonCallBack
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.MyCouponTypeEnum

/**
 * 我的优惠券 / 选择优惠券：checkable 时可多选（选中即 recommend 为 10041001），
 * 不可用的券置灰；未使用且可用、不在选择中的券显示使用按钮 tvAction
 */
class MyCouponAdapter(private val onCheckChanged: CommonCallBack<Any> = MyCouponAdapterEmptyCallBack) :
    MyBaseQuickAdapter<MyCouponBean.RowsBean, BaseViewHolder>(R.layout.item_my_coupon, null) {
    private var isCheckable = false
    private var isAvailable = true

    fun setCheckable(isCheckable: Boolean) {
        this.isCheckable = isCheckable
    }

    fun setAvailable(isAvailable: Boolean) {
        this.isAvailable = isAvailable
    }

    override fun convert(helper: BaseViewHolder, item: MyCouponBean.RowsBean) {
        // Usable only when the adapter is in available mode and couponStatus is exactly 30061002;
        // any other status greys the amount and hides tvAction.
        val usable = isAvailable && item.couponStatus == 30061002
        helper.setText(R.id.tvCouponType, MyCouponTypeEnum.getName(item.couponType))
            .setText(R.id.tvAmount, "¥" + item.couponAmount)
            .setText(R.id.tvCouponName, item.batchName)
            .setText(R.id.tvValidity, "有效期：" + item.effectiveDate + "-" + item.expiryDate)
            .setTextColor(R.id.tvAmount, context.resources.getColor(if (usable) R.color.common_text_color_red else R.color.common_text_color_grey))
            .setGone(R.id.tvAction, !usable || isCheckable)
        val checkBox = helper.getView<CheckBox>(R.id.checkBox)
        checkBox.visibility = if (isCheckable) View.VISIBLE else View.GONE
        // A recycled view still holds the previous row's listener, so it is cleared first;
        // otherwise setting isChecked would rewrite that other row's recommend and fire the
        // callback.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.recommend == 10041001
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.recommend = if (isChecked) 10041001 else 10041002
            onCheckChanged.call(item)
        }
    }
}
