/*
 * A settings menu that sends each of its three items to a separate screen: the electronic account,
 * changing the bank card, or changing the payment password. Clicks reach onViewClick because
 * initListener registers the activity as the listener for each item. The password item reuses
 * SetTradePwdActivity with a business_type extra.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.mine.R
import kotlinx.android.synthetic.main.activity_package_setting.*

/**
 * desc   : 程序包-我的-设置
 */
class PackageSettingActivity : BaseActivity<IBasePresenter>() {

    override fun bindLayout(): Int {
        return R.layout.activity_package_setting
    }
    override fun initParam(params: Bundle?) {
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.setting))
    }

    override fun onViewClick(v: View) {
        when(v.id) {
            R.id.itemEAccount -> {
                //电子账户
                startActivity(ElectronicAccountActivity::class.java)
            }
            R.id.itemChangeBankCard -> {
                //修改银行账户
                startActivity(ChangeBankCardActivity::class.java)
            }
            R.id.itemModifyPwd -> {
                //修改支付密码
                startActivity(
                    Intent(this, SetTradePwdActivity::class.java)
                        .putExtra("business_type","modify_trade_pwd"))
            }
        }
    }

    // Without these registrations, onViewClick is never called for these items.
    override fun initListener() {
        itemEAccount.setOnClickListener(this)
        itemChangeBankCard.setOnClickListener(this)
        itemModifyPwd.setOnClickListener(this)
    }

    override fun doNetWork() {

    }

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun initData() {

    }

}
