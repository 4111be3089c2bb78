/*
 * Binds each car purchase order into a list row whose layout depends on the numeric status code.
 * One branch runs a payment countdown measured from createDate. A range branch shows the expected
 * delivery date, and two more branches show a status icon with the update date. After the branch,
 * the model name, prices and car image are bound the same way for every item. A status that
 * matches no branch leaves the recycled views as an earlier item set them.
 */
package com.galnovex.module.service.adapter

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.MySpannableStringBuilder
import com.galnovex.common.utils.UIUtils
import com.galnovex.common.widget.GlideRoundTransform
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.CarPurchaseOrderListBean

class CarPurchaseOrderAdapter :
    MyBaseQuickAdapter<CarPurchaseOrderListBean, BaseViewHolder>(R.layout.item_car_purchase_order, null) {

    private val COUNT_DOWN_INTERVAL = 1000
    /**
     * Payment window of 30 minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
     */
    private val MILLIS_IN_FUTURE = 1000 * 60 * 30
    /**
     * Shared by every row, but each date branch overwrites it before reading it, so no value
     * carries over between rows.
     */
    private var time = ""

    override fun convert(helper: BaseViewHolder, item: CarPurchaseOrderListBean) {
        val tvTime = helper.getView<TextView>(R.id.tvTime)
        val llCountDown = helper.getView<View>(R.id.llCountDown)
        val countDownView = helper.getView<CountdownView>(R.id.countDownView)
        val tvStatus = helper.getView<TextView>(R.id.tvStatus)
        val ivStatus = helper.getView<ImageView>(R.id.ivStatus)
        val ivCar = helper.getView<ImageView>(R.id.ivCar)
        val llDeposit = helper.getView<View>(R.id.llDeposit)
        val llBtn = helper.getView<View>(R.id.llBtn)
        val tvGrey = helper.getView<TextView>(R.id.tvGrey)
        val tvPay = helper.getView<TextView>(R.id.tvPay)

        when (item.status) {
            20451001 -> {//待付款
                llCountDown.visibility = View.VISIBLE
                tvTime.visibility = View.INVISIBLE
                tvStatus.visibility = View.VISIBLE
                ivStatus.visibility = View.GONE

                llDeposit.visibility = View.VISIBLE
                llBtn.visibility = View.VISIBLE
                tvGrey.visibility = View.VISIBLE
                tvPay.visibility = View.VISIBLE
                tvGrey.text = context.getString(R.string.cancel_order)

                tvStatus.text = context.getString(R.string.order_status_unpay)

                // Age of the order in milliseconds. For example, an order created 10 minutes ago
                // gives an elapsed time of 600,000, so the countdown starts at 1,200,000 ms.
                val elapsed = System.currentTimeMillis() - item.createDate
                if (elapsed < MILLIS_IN_FUTURE) {
                    countDownView.start(MILLIS_IN_FUTURE - elapsed)
                    // When the countdown reaches zero, the whole list is rebound. This row then
                    // runs convert again, finds elapsed at or past the window, and takes the else
                    // path.
                    countDownView.setOnCountdownEndListener(object :
                        CountdownView.OnCountdownEndListener {
                        override fun onEnd(view: CountdownView?) {
                            notifyDataSetChanged()
                        }
                    })
                } else {
                    // Stopping matters because the view may be recycled from a row whose countdown
                    // is still running. allShowZero then leaves the timer reading zero.
                    countDownView.stop()
                    countDownView.allShowZero()
                }
            }
            in 20451003..20451007 -> {//待交车

                llCountDown.visibility = View.GONE
                tvTime.visibility = View.VISIBLE
                tvStatus.visibility = View.VISIBLE
                ivStatus.visibility = View.GONE

                llDeposit.visibility = View.GONE
                llBtn.visibility = View.GONE

                // A preDeliveryDate of 0 is treated as unset. The date part of the text is then
                // empty, and only the grey label shows.
                if (item.preDeliveryDate != 0L) {
                    time = DateFormatUtils.longToStr(item.preDeliveryDate, "yyyy年MM月dd日")
                } else {
                    time = ""
                }

                // Builds two spans at the same 14 dip size: the label in grey and the date in
                // blue. The true flag makes 14 a dip value rather than pixels.
                tvTime.text = MySpannableStringBuilder()
                    .appendSpannable("预计交车：", ForegroundColorSpan(context.resources.getColor(R.color.common_text_color_grey)), AbsoluteSizeSpan(14, true))
                    .appendSpannable(time, ForegroundColorSpan(context.resources.getColor(R.color.common_text_color_blue)), AbsoluteSizeSpan(14, true))

                tvStatus.text = context.getString(R.string.order_status_wait_delivery)
            }
            20451002 -> {//取消
                llCountDown.visibility = View.GONE
                tvTime.visibility = View.VISIBLE

                llBtn.visibility = View.VISIBLE
                tvGrey.visibility = View.VISIBLE
                tvPay.visibility = View.GONE
                tvGrey.text = context.getString(R.string.delete_order)

                llDeposit.visibility = View.GONE
                tvStatus.visibility = View.GONE
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.drawable.ic_cancel)

                // As with the delivery date, an updateDate of 0 leaves the time empty, so only the
                // label prefix is shown.
                if (item.updateDate != 0L) {
                    time = DateFormatUtils.longToStr(item.updateDate, "yyyy年MM月dd日")
                } else {
                    time = ""
                }
                tvTime.text = "取消时间：$time"
            }
            20451008 -> {//完成订单
                llCountDown.visibility = View.GONE
                tvTime.visibility = View.VISIBLE

                llDeposit.visibility = View.GONE
                tvStatus.visibility = View.GONE
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.drawable.ic_complete)

                llBtn.visibility = View.GONE
                if (item.updateDate != 0L) {
                    time = DateFormatUtils.longToStr(item.updateDate, "yyyy年MM月dd日")
                } else {
                    time = ""
                }
                tvTime.text = "完成时间：$time"
            }
        }

        // Set for every status after the branch, so these fields never depend on which branch ran.
        helper.setText(R.id.tvModel, "车型：" + item.modelTypeName)
            .setText(R.id.tvAccount, "总价：¥ " + item.actualPrice)
            .setText(R.id.tvDeposit, "¥ " + item.orderPrice)


        val layoutParams = ivCar.layoutParams
        // Keeps the image at a 295:110 width-to-height ratio using the width left after 80 dp of
        // margins. For example, a 1080 px screen at 3x density gives (1080 − 240) × 110 / 295 ≈
        // 313 px.
        layoutParams.height = ((UIUtils.getScreentWidth(context) - UIUtils.dp2px(context, 80f)) * 110.0 / 295.0).toInt()
        ivCar.layoutParams = layoutParams
        GlideUtils.loadTransformImage(
            context, item.modelUrl,
            ivCar, GlideRoundTransform(context, 8)
        )

    }
}
