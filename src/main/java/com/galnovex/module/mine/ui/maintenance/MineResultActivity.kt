/*
 * Shows one of several fixed result screens after an account, package, refund or withdraw flow,
 * picked by the business_type string in the launch bundle. initParam reads that key and an
 * optional result_param_str, and some cases show the latter as their main title. initView then
 * fills the icon, texts and title bar for the matching case. The bottom button opens
 * MyPackageActivity when clz was set, or opens a web page for the account-opened case, and in
 * every case it finishes this screen afterwards.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.galnovex.business.base.WebviewActivity
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.module.mine.R

class MineResultActivity : BaseActivity<IBasePresenter>() {

    /**
     * Target of the bottom button. Only the purchase-success case sets it, so every other case
     * falls through to the pageType check in the click handler.
     */
    private var clz: Class<*>? = null
    /**
     * initParam replaces this with the bundle value. A missing key gives an empty string, which
     * matches no case in initView, so the layout's own texts stay and the button only finishes.
     */
    private var pageType = "result_manual_review"
    /**
     * Caller-supplied text used as the large title in the recharge, refund and withdraw cases. If
     * the key is absent this stays null and tvTitle shows nothing.
     */
    private var paramStr: String? = null

    override fun initParam(params: Bundle) {
        pageType = params.getString("business_type", "")
        paramStr = params.getString("result_param_str")
    }

    override fun bindLayout(): Int = R.layout.activity_result_common

    override fun initView(view: View?) {

        val ivIcon = findViewById<ImageView>(R.id.ivIcon)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        val btnBottom = findViewById<Button>(R.id.btnBottom)

        // Each branch sets the title bar, icon, title, description and button text. Only the
        // refund and withdraw branches also reveal tvSubTitle, which otherwise keeps its layout
        // visibility.
        when (pageType) {
            "result_manual_review" -> {
                initTitleBar(getString(R.string.title_open_ebank_account))
                ivIcon.setImageResource(R.drawable.ic_manual_review)
                tvTitle.text = getString(R.string.manual_review)
                tvDesc.text = getString(R.string.manual_review_desc)
                btnBottom.text = getString(R.string.back_home)

            }

            "result_open_ebank_succ" -> {
                initTitleBar(getString(R.string.title_open_ebank_account))
                ivIcon.setImageResource(R.drawable.ic_tick_completed)
                tvTitle.text = getString(R.string.open_succ)
                tvDesc.text = getString(R.string.open_ebank_succ_desc)
                btnBottom.text = getString(R.string.go_purchase_maintenance_pck)
            }

            "result_purchase_package_succ" -> {

                initTitleBar(getString(R.string.title_maintenance_package))
                ivIcon.setImageResource(R.drawable.ic_tick_completed)
                tvTitle.text = "购买成功"
                tvDesc.text = "恭喜您，已成功购买套餐，现在可以使用了"
                btnBottom.text = "查看我的套餐"
                // This is the only case that sets clz, so only this button leads to the package
                // list.
                clz = MyPackageActivity::class.java
            }

            "result_package_recharge_succ" -> {
                initTitleBar(getString(R.string.title_package_recharge))
                ivIcon.setImageResource(R.drawable.ic_tick_completed)
                // clz stays null in this branch, so a tap on the button only finishes the screen.
                tvTitle.text = paramStr
                tvDesc.text = "恭喜您，已成功充值"
                btnBottom.text = "查看我的套餐"
            }

            "result_package_apply_refund_succ", "result_package_apply_refund_succ" -> { //套餐余额退款

                initTitleBar(getString(R.string.title_apply_refund))
                ivIcon.setImageResource(R.drawable.ic_tick_completed)
                tvTitle.text = paramStr
                tvSubTitle.text = "申请成功！"
                tvSubTitle.visibility = View.VISIBLE
                tvDesc.text = "我们将在2-7个工作日内为您处理完成"
                btnBottom.text = getString(R.string.back_home)
            }

            "result_withdraw_apply_succ" -> {

                initTitleBar(getString(R.string.title_balance_withdraw_cash))
                ivIcon.setImageResource(R.drawable.ic_tick_completed)
                tvTitle.text = paramStr
                tvSubTitle.text = "提现申请成功！"
                tvSubTitle.visibility = View.VISIBLE
                tvDesc.text = "我们将在2-7个工作日内为您处理完成"
                btnBottom.text = getString(R.string.back_home)
            }
        }

        // Checks run in this order: clz first, then the account-opened case. For example,
        // result_purchase_package_succ opens MyPackageActivity, and result_open_ebank_succ opens
        // WebviewActivity on H5_BASE_URL plus /riskIndex with its title hidden. All other cases
        // just close.
        btnBottom.setOnClickListener {

            if (clz != null) {
                startActivity(Intent(this, clz!!))
            } else if (pageType == "result_open_ebank_succ") (
                    startActivity(
                        Intent(this, WebviewActivity::class.java)
                            .putExtra("param_is_show_title", false)
                            .putExtra(
                                "param_url",
                                "${BuildConfigHelper.H5_BASE_URL}/riskIndex"
                            )
                    )
            )


            // This runs after either launch, so the result page leaves the back stack and going
            // back from the next screen does not return here.
            finish()
        }
    }

    override fun doNetWork() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun onViewClick(v: View?) {
    }

    /**
     * There is no presenter; this screen makes no network calls, and doNetWork is empty.
     */
    override fun getPresenter(): IBasePresenter? {
        return null
    }


}
