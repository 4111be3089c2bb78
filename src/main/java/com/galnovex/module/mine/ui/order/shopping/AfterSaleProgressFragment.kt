/*
 * Shows a three-step after-sale progress strip (left, middle and right icons with labels and
 * connecting lines) plus a status title and description, styled from values read out of the
 * argument Bundle. initParam must run before initView, because initView reads the fields initParam
 * fills. initView switches on refundStatus: finished steps get a light blue tick, the current step
 * gets a blue tick, and the failed and closed states put a fork icon in the middle and hide the
 * right step. There is no presenter, network call, data load or listener, so the fragment only
 * displays state.
 */
package com.galnovex.module.mine.ui.order.shopping

import android.os.Bundle
import android.view.View
import com.galnovex.common.base.BaseFragment
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.UIUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.constant.MineConstants
import kotlinx.android.synthetic.main.fragment_after_sale_progress.*

/**
 * @describe 售后进度
 */
class AfterSaleProgressFragment : BaseFragment<IBasePresenter>() {

    // Selects the branch of the when in initView; a value matching none of the listed constants
    // reaches else and leaves the layout exactly as inflated.
    var refundStatus: Int = 0
    // Only shown in the refund-only check branch, formatted with the pattern yyyy-MM-dd HH:mm
    // after the check date prefix.
    var checkDate: Long = 0
    // Only shown in the committed branch, formatted with the same yyyy-MM-dd HH:mm pattern after
    // the apply date prefix.
    var commitDate: Long = 0
    // Only consulted in the check branch, where it is compared with TYPE_REFUND_ONLY.
    var refundType = 0

    // The keys must match the ones the caller puts in the Bundle; Bundle getInt and getLong return
    // 0 for a missing key, so a missing status or date silently becomes 0.
    override fun initParam(params: Bundle?) {
        refundStatus = params!!.getInt("refund_status")
        refundType = params.getInt("type_refund")
        commitDate = params.getLong("refund_commit_date")
        checkDate = params.getLong("refund_check_date")
    }

    // Returns null because the fragment never calls a presenter.
    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun doNetWork() {
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_after_sale_progress
    }

    // Only the views named in a branch are changed; everything else keeps its inflated look, so
    // each branch must restyle every earlier step itself.
    override fun initView(view: View?) {
        when(refundStatus){
            MineConstants.ORDER_RETURN_STATUS_COMMITED -> {// 申请未审核
                tvStatus.text = getString(R.string.refund_status_desc_commited)
                tvStatusDesc.text = getString(R.string.apply_date_pre) + DateFormatUtils.longToStr(commitDate,"yyyy-MM-dd HH:mm")
            }
            // Only a refund-only request changes anything here; for any other refundType this
            // status leaves the strip, title and description as inflated.
            MineConstants.ORDER_RETURN_STATUS_CHECK -> {//退款未完成
               if(MineConstants.TYPE_REFUND_ONLY == refundType) {
                   icLeft.setImageResource(R.drawable.ic_tick_light_blue)
                   tvLeft.setTextColor(resources.getColor(R.color.common_text_color_light_blue))
                   leftLine.setBackgroundColor(resources.getColor(R.color.common_text_color_light_blue))
                   icMiddle.setImageResource(R.drawable.ic_tick_blue)
                   tvMiddle.setTextColor(resources.getColor(R.color.common_text_color_blue))
                   tvStatus.text = getString(R.string.refund_status_desc_check_passed)
                   tvStatusDesc.text = getString(R.string.check_date_pre) + DateFormatUtils.longToStr(checkDate,"yyyy-MM-dd HH:mm")
               }
            }
            // Uses the same step styling as the refund-only check case, but shows a fixed
            // explanation string instead of a formatted date.
            MineConstants.ORDER_RETURN_STATUS_CHECK2 -> {
                icLeft.setImageResource(R.drawable.ic_tick_light_blue)
                tvLeft.setTextColor(resources.getColor(R.color.common_text_color_light_blue))
                leftLine.setBackgroundColor(resources.getColor(R.color.common_text_color_light_blue))
                icMiddle.setImageResource(R.drawable.ic_tick_blue)
                tvMiddle.setTextColor(resources.getColor(R.color.common_text_color_blue))
                tvStatus.text = getString(R.string.refund_status_desc_check_passed2)
                tvStatusDesc.text = getString(R.string.refund_status_explain_check_passed2)
            }
            MineConstants.ORDER_RETURN_STATUS_COMPLETED -> {// 退款完成
                icLeft.setImageResource(R.drawable.ic_tick_light_blue)
                tvLeft.setTextColor(resources.getColor(R.color.common_text_color_light_blue))
                leftLine.setBackgroundColor(resources.getColor(R.color.common_text_color_light_blue))
                icMiddle.setImageResource(R.drawable.ic_tick_light_blue)
                tvMiddle.setTextColor(resources.getColor(R.color.common_text_color_light_blue))
                rightLine.setBackgroundColor(resources.getColor(R.color.common_text_color_light_blue))
                // Reassigning the modified layout params forces the right connector to be 1dp
                // tall; changing the height field alone would not be applied to the view.
                val mLayoutParams1 = rightLine.layoutParams
                mLayoutParams1.height = UIUtils.dp2px(mContext,1)
                rightLine.layoutParams = mLayoutParams1
                icRight.setImageResource(R.drawable.ic_tick_blue)
                tvRight.setTextColor(resources.getColor(R.color.common_text_color_blue))
                tvStatus.text = getString(R.string.refund_status_desc_completed)
                tvStatusDesc.text = getString(R.string.refund_status_explain_completed)
            }
            // The middle step is relabelled with a fork icon, and the right line, icon and label
            // become INVISIBLE, so they keep their space and the strip does not shift.
            MineConstants.ORDER_RETURN_STATUS_CHECK_FAILED -> { // 审核不通过
                icLeft.setImageResource(R.drawable.ic_tick_light_blue)
                tvLeft.setTextColor(resources.getColor(R.color.common_text_color_light_blue))
                leftLine.setBackgroundColor(resources.getColor(R.color.common_text_color_light_blue))
                icMiddle.setImageResource(R.drawable.ic_fork_blue_circle_bg)
                tvMiddle.setTextColor(resources.getColor(R.color.common_text_color_blue))
                tvMiddle.text = getString(R.string.check_failed)
                rightLine.visibility = View.INVISIBLE
                icRight.visibility = View.INVISIBLE
                tvRight.visibility = View.INVISIBLE
                tvStatus.text = getString(R.string.check_failed)
                tvStatusDesc.text = getString(R.string.refund_status_explain_check_no_pass)
            }
            // Same layout change as the check-failed branch, but with the closed wording for the
            // middle label, title and description.
            MineConstants.ORDER_RETURN_STATUS_CLOSED -> { // 退款关闭
                icLeft.setImageResource(R.drawable.ic_tick_light_blue)
                tvLeft.setTextColor(resources.getColor(R.color.common_text_color_light_blue))
                leftLine.setBackgroundColor(resources.getColor(R.color.common_text_color_light_blue))
                icMiddle.setImageResource(R.drawable.ic_fork_blue_circle_bg)
                tvMiddle.setTextColor(resources.getColor(R.color.common_text_color_blue))
                tvMiddle.text = getString(R.string.refund_closed)
                rightLine.visibility = View.INVISIBLE
                icRight.visibility = View.INVISIBLE
                tvRight.visibility = View.INVISIBLE
                tvStatus.text = getString(R.string.refund_status_desc_closed)
                tvStatusDesc.text = getString(R.string.refund_status_explain_closed)
            }
            else -> {}
        }
    }

    // Empty, like initListener and onViewClick below, because every view is set once in initView.
    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onViewClick(v: View?) {
    }
}
