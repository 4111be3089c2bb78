/*
 * Collects a recharge amount and confirms it with a payment-password dialog. The amount field's
 * text listener enables the OK button only while the trimmed text is non-empty. Tapping OK builds
 * a PayPassDialog. When the password entry finishes, the dialog closes, the result screen opens
 * with the entered amount, and this activity finishes. Closing the dialog only dismisses it.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.view.FormItemView
import com.galnovex.common.widget.PayPassDialog
import com.galnovex.common.widget.PayPassView
import com.galnovex.module.mine.R

/**
 * des: 套餐充值
 */
class PackageRechargeActivity : BaseActivity<IBasePresenter>() {
    override fun bindLayout(): Int = R.layout.activity_package_recharge

    override fun initParam(params: Bundle?) {
    }

    override fun getPresenter(): IBasePresenter? = null
    override fun initView(view: View?) {
        // Shows a right-hand notice icon in the title bar whose click handler does nothing.
        initTitleBar(getString(R.string.title_package_recharge), resources.getDrawable(R.drawable.ic_notice_black),object :
            BaseActivity.OnRightClickListener{
            override fun onRightClick(view: View?) {
            }
        })
        findViewById<FormItemView>(R.id.itemAmount).setEditInputType(2)
    }

    override fun onViewClick(v: View) {
        when(v.id){
            R.id.btnOk ->{
                //输入支付密码
                showPayDialog()
            }
        }
    }

    override fun initData() {
    }

    override fun doNetWork() {
    }

    override fun initListener() {
        findViewById<Button>(R.id.btnOk).setOnClickListener(this)
        findViewById<FormItemView>(R.id.itemAmount).setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener{
            override fun afterTextChanged(editable: Editable) {
                //判断输入值非空
                findViewById<Button>(R.id.btnOk).isEnabled = !TextUtils.isEmpty(editable.trim())
            }
        })
    }

    private fun showPayDialog() {
        val dialog = PayPassDialog(this)
        dialog.payViewPass.setPayClickListener(object : PayPassView.OnPayClickListener {
            // The entered password content is not read here; finishing the entry is what moves on
            // to the result screen.
            override fun onPassFinish(passContent: String?) {
                dialog.dismiss()
                // result_param_str is built from the field's current text, so an input of "100" is
                // passed as "¥ 100" with business_type "result_package_recharge_succ".
                startActivity(Intent(mContext, MineResultActivity::class.java)
                    .putExtra("business_type","result_package_recharge_succ")
                    .putExtra("result_param_str","¥ ${findViewById<FormItemView>(R.id.itemAmount).getEditText()}"))
                // Finishing here means Back from the result screen does not return to the
                // filled-in form.
                finish()
            }

            override fun onPayClose() {
                // Closing only dismisses the dialog, so the user stays on the form with the amount
                // still entered.
                dialog.dismiss()
            }
        })
    }
}
