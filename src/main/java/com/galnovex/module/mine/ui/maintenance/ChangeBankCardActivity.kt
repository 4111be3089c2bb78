/*
 * Shows the explanation screen for changing a bank card. Its only action, btnChange, opens
 * NewBankCardInfoActivity and closes this screen; there is no presenter and no network work.
 */
package com.galnovex.module.mine.ui.maintenance

import android.os.Bundle
import android.view.View
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.mine.R
import kotlinx.android.synthetic.main.activity_change_bank_card.*

/**
 * 更改银行卡说明
 */
class ChangeBankCardActivity : BaseActivity<IBasePresenter>() {

    override fun bindLayout() = R.layout.activity_change_bank_card

    override fun initParam(params: Bundle?) {

    }

    override fun initView(view: View) {
        initTitleBar(getString(R.string.title_change_bank_card))
    }

    override fun initData() {

    }

    override fun initListener() {
        btnChange.setOnClickListener(this)
    }

    override fun doNetWork() {

    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnChange -> {
                startActivity(NewBankCardInfoActivity::class.java)
                // Finishing removes this page from the back stack, so leaving
                // NewBankCardInfoActivity returns past it.
                finish()
            }
            else -> {

            }
        }
    }

    override fun getPresenter(): IBasePresenter? = null
}
