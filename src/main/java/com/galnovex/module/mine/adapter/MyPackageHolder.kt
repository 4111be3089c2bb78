/*
 * Banner page for one package card: createView inflates item_my_package once and keeps its views
 * in fields, then onBind fills them from a position's bean. The bean's type picks the card
 * background, and a type of 0 stops after that. Tapping the pay-code text opens a payment-password
 * dialog, and finishing it opens a QR code dialog built from the bean stored by the latest onBind.
 * Tapping the bill text opens PackageBillListActivity.
 */
package com.galnovex.module.mine.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.galnovex.common.view.banner.holder.BannerViewHolder
import com.galnovex.common.widget.PayPassDialog
import com.galnovex.common.widget.PayPassView
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.MyPackageBean
import com.galnovex.module.mine.ui.maintenance.PackageBillListActivity
import com.galnovex.module.mine.widget.CommonQrCodeDialog

class MyPackageHolder:BannerViewHolder<MyPackageBean> {

    private var itemView:View?=null
    private var tvAmount:TextView?=null
    private var tvPayCode:TextView?=null
    private var tvBill:TextView?=null
    private var tvCarNo:TextView?=null
    private var tvBalance:TextView?=null
    private var tvTotal:TextView?=null
    private var tvTotalProfit:TextView?=null
    private var tvYesProfit:TextView?=null
    private var tvAnnualizedRate:TextView?=null
    /**
     * Holds the bean from the most recent full onBind. showQrDialog reads it when the user taps,
     * not at bind time.
     */
    private var packageBean:MyPackageBean?=null

    override fun createView(context: Context?): View {
        // Inflated without a parent, so the layout root's layout params are not applied here.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_my_package, null)
        itemView = inflate.findViewById(R.id.itemView)
        tvAmount = inflate.findViewById(R.id.tvAmount)
        tvPayCode = inflate.findViewById(R.id.tvPayCode)
        tvBill = inflate.findViewById(R.id.tvBill)
        tvCarNo = inflate.findViewById(R.id.tvCarNo)
        tvBalance = inflate.findViewById(R.id.tvBalance)
        tvTotal = inflate.findViewById(R.id.tvTotal)
        tvTotalProfit = inflate.findViewById(R.id.tvTotalProfit)
        tvYesProfit = inflate.findViewById(R.id.tvYesProfit)
        tvAnnualizedRate = inflate.findViewById(R.id.tvAnnualizedRate)
        return inflate
    }

    override fun onBind(context: Context, position: Int, data: MyPackageBean?) {

        // Null data or an unlisted type leaves the background unchanged and falls through to the
        // field binding with whatever data holds.
        when (data?.type) {
            0 -> {
                // An empty package only shows its background
                itemView?.setBackgroundResource(R.drawable.img_bg_package_nothing)
                return
            }
            1001 -> {
                itemView?.setBackgroundResource(R.drawable.img_bg_package_golden)
            }
            1002 -> {
                itemView?.setBackgroundResource(R.drawable.img_bg_package_silver)
            }
            1003 -> {
                itemView?.setBackgroundResource(R.drawable.img_bg_package_common)
            }
        }
        packageBean=data
        tvAmount?.text = data?.amount
        tvCarNo?.text = data?.carNo
        tvBalance?.text = data?.awardBalance
        tvTotal?.text = data?.awardTotal
        tvTotalProfit?.text = data?.totalProfit
        tvYesProfit?.text = data?.yesProfit
        tvAnnualizedRate?.text = data?.annualizedRate
        // Listeners are reassigned on every full bind, replacing the previous ones on the same
        // views.
        tvPayCode?.setOnClickListener {
            showPayDialog(context)
        }
        tvBill?.setOnClickListener {
            context.startActivity(Intent(context,PackageBillListActivity::class.java))
        }
    }

    /**
     * The password view's listener drives the flow: finishing entry dismisses this dialog and then
     * opens the QR dialog, while closing only dismisses it.
     */
    private fun showPayDialog(context:Context) {
        val payPassDialog = PayPassDialog(context)
        payPassDialog.payViewPass.apply {
            setPayClickListener(object : PayPassView.OnPayClickListener {
                override fun onPassFinish(passContent: String?) {
                    payPassDialog.dismiss()
                    showQrDialog(context)
                }

                override fun onPayClose() {
                    payPassDialog.dismiss()
                }

            })
        }
    }

    private fun showQrDialog(context: Context) {
        // A null packageBean or a null field becomes the text "null" inside these string
        // templates.
        val commonQrCodeDialog = CommonQrCodeDialog(
            context, "向商家付款", packageBean?.payCode,
            "车牌：${packageBean?.carNo}",
            "VIN：${packageBean?.vin}"
        )
        commonQrCodeDialog.show()
    }

}
