/*
 * Shows a full-width confirmation sheet anchored to the bottom of the screen, listing an invoice's
 * buyer, its first goods name and its total. It then hides or fills the taxpayer detail rows
 * according to the taxpayer type. All setup runs once in the constructor, and the caller supplies
 * only the invoice and a listener. OK closes the dialog and then notifies the listener, while
 * Cancel only closes it.
 */
package com.galnovex.module.service.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.galnovex.business.bean.InvoiceBean
import com.galnovex.common.view.CommonItemView
import com.galnovex.module.service.R

class InvoiceConfirmDialog(context: Context, commitParam: InvoiceBean, onDialogClickLister: OnDialogClickLister) : Dialog(context, R.style.CommonDialogStyle) {

    init {
        setContentView(R.layout.dialog_electronic_invoice_confirm)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The changed attributes are assigned back to the window so the bottom gravity and full
        // width take effect.
        window.attributes = layoutParams
        val itemTitle = findViewById<CommonItemView>(R.id.itemTitle)
        itemTitle.setRightText(commitParam.buyerName)
        val itemInvoiceContent = findViewById<CommonItemView>(R.id.itemInvoiceContent)
        // Only the first goods entry is shown, so an empty goodsVOList throws here and callers
        // must pass at least one entry.
        val goodsVOListBean = commitParam.goodsVOList[0]
        itemInvoiceContent.setRightText(goodsVOListBean.goodsName)
        val itemInvoiceAmount = findViewById<CommonItemView>(R.id.itemInvoiceAmount)
        // The unit is appended as text, so for example "128.50" displays as "128.50元".
        itemInvoiceAmount.setRightText(commitParam.totalPriceAmount + "元")
        // Type 1 hides all five taxpayer rows, and type 2 fills them. Any other value leaves the
        // rows as the layout defines them.
        if (commitParam.taxpayerType == 1) {
            // 不显示以下信息
            val itemTaxId = findViewById<CommonItemView>(R.id.itemTaxId)
            itemTaxId.visibility = View.GONE
            val itemAddress = findViewById<CommonItemView>(R.id.itemAddress)
            itemAddress.visibility = View.GONE
            val itemPhone = findViewById<CommonItemView>(R.id.itemPhone)
            itemPhone.visibility = View.GONE
            val itemBank = findViewById<CommonItemView>(R.id.itemBank)
            itemBank.visibility = View.GONE
            val itemAccount = findViewById<CommonItemView>(R.id.itemAccount)
            itemAccount.visibility = View.GONE
        } else if (commitParam.taxpayerType == 2) {
            // 填充以下信息，内容为空的不显示
            val itemTaxId = findViewById<CommonItemView>(R.id.itemTaxId)
            itemTaxId.setRightText(commitParam.taxpayerIdentificationNumber)
            val itemAddress = findViewById<CommonItemView>(R.id.itemAddress)
            itemAddress.setRightText(commitParam.taxpayerAddress)
            val itemPhone = findViewById<CommonItemView>(R.id.itemPhone)
            itemPhone.setRightText(commitParam.taxpayerPhone)
            val itemBank = findViewById<CommonItemView>(R.id.itemBank)
            itemBank.setRightText(commitParam.taxpayerBank)
            val itemAccount = findViewById<CommonItemView>(R.id.itemAccount)
            itemAccount.setRightText(commitParam.taxpayerCardNo)
            // These calls run after the texts are set, so each row's visibility reflects its own
            // value.
            setItemVisibility(itemTaxId)
            setItemVisibility(itemAddress)
            setItemVisibility(itemPhone)
            setItemVisibility(itemBank)
            setItemVisibility(itemAccount)
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            cancel()
        }
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            // Closing first means the dialog is already gone when onConfirm runs.
            cancel()
            onDialogClickLister.onConfirm()
        }
    }

    private fun setItemVisibility(item: CommonItemView) {
        // TextUtils.isEmpty is true for both null and "", so a whitespace-only value still shows
        // its row.
        item.visibility = if (TextUtils.isEmpty(item.getRightText())) View.GONE else View.VISIBLE
    }

    /**
     * Only confirmation is reported, and Cancel gives the caller no callback.
     */
    interface OnDialogClickLister{
        fun onConfirm()
    }
}
