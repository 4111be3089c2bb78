/*
 * Lets the user enter a withdrawal amount and confirm it through a payment-password dialog.
 * initView limits the amount field to numeric input, and the field's listener enables OK whenever
 * its trimmed text is non-empty. The tvAll link fills the field with a fixed amount. OK opens the
 * dialog from BusinessUtils; when its callback fires, the screen opens MineResultActivity with the
 * entered amount shown after a "¥ " prefix and then closes.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.galnovex.business.utils.BusinessUtils
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.callback.CommonCallBack
import com.galnovex.common.view.FormItemView
import com.galnovex.module.mine.R

/**
 * 余额提现
 */
class WithdrawCashActivity : BaseActivity<IBasePresenter>() {

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun initParam(params: Bundle?) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_withdraw_cash
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_balance_withdraw_cash))

        // TYPE_CLASS_NUMBER without the decimal or signed flags asks for a digits-only keyboard.
        findViewById<FormItemView>(R.id.itemAmount).setEditInputType(InputType.TYPE_CLASS_NUMBER)

    }

    override fun doNetWork() {

    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvAll).setOnClickListener(this)
        findViewById<Button>(R.id.btnOk).setOnClickListener(this)
        findViewById<FormItemView>(R.id.itemAmount).setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as empty, so "  " keeps OK disabled while " 5"
                // enables it.
                findViewById<Button>(R.id.btnOk).isEnabled = !TextUtils.isEmpty(s!!.trim())
            }
        })
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.tvAll -> {
                findViewById<FormItemView>(R.id.itemAmount).setEditText("8000")
            }
            R.id.btnOk -> {
                BusinessUtils.showPayPwdDialog(this@WithdrawCashActivity, object : CommonCallBack<Any> {
                    override fun call(any: Any?) {
                        // The amount is read when the callback fires, not when OK was tapped. For
                        // example, a field holding "500" yields "¥ 500".
                        startActivity(Intent(mContext, MineResultActivity::class.java).putExtra("business_type", "result_withdraw_apply_succ")
                                .putExtra("result_param_str", "¥ ${findViewById<FormItemView>(R.id.itemAmount).editText}"))
                        finish()
                    }
                })

            }
        }
    }
}
