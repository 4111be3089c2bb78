/*
 * Runs a three-step account-opening wizard that shows one step fragment at a time in flContent and
 * moves forward only when the current step reports its information complete. currentProgress is
 * the step index, and onViewClick casts the fragment field to the step type for that index, so
 * initFragment must always be called with the same index that currentProgress holds. Each step
 * forward updates the progress view, swaps in the next fragment and disables Next. After the third
 * step it opens SetTradePwdActivity and finishes itself.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.Fragment

import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.mine.R
import com.galnovex.module.mine.view.AuthenticateProgressView

/**
 * des: 开通电子银行账户
 */
class OpenEBankActivity : BaseActivity<IBasePresenter>() {
    override fun bindLayout(): Int = R.layout.activity_open_ebank
    override fun initParam(params: Bundle?) {}
    override fun getPresenter(): IBasePresenter? = null

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_open_ebank_account))
        // Loads step 0 at the same time as currentProgress starts at 0, so the first cast in
        // onViewClick finds a BankCardFillFragment.
        initFragment(0)
    }

    //当前完成进度
    private var currentProgress = 0
    /**
     * Holds the fragment that initFragment last put in flContent. It starts as a plain Fragment
     * and is replaced in initView before any click can read it.
     */
    private var fragment: Fragment = Fragment()

    //初始化各个fragment
    private fun initFragment(position: Int) {
        // Positions outside 0 to 2 leave the previous fragment in place, and the replace below
        // commits it again.
        when(position){
            0 -> fragment = BankCardFillFragment()
            1 -> fragment = RealNameAuthFragment()
            2 -> fragment = PersonalInfoFragment()
        }
        // replace removes whatever fragment is in flContent, so only one step is ever shown.
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.flContent,fragment)
            .commitAllowingStateLoss()
    }

    override fun onViewClick(v: View) {
        when(v.id){
            R.id.btnNext ->{
                //下一步按钮事件
                when(currentProgress){
                    0 ->{
                        //绑定银行卡
                        if ((fragment as BankCardFillFragment).isInfoCompleted()) {
                            // The pre-increment hands the new step to both the progress view and
                            // initFragment. For example, 0 becomes 1, so the view shows step 1 and
                            // RealNameAuthFragment is loaded.
                            findViewById<AuthenticateProgressView>(R.id.progressView).initProgress(++currentProgress)
                            initFragment(currentProgress)
                            val btnNext = findViewById<Button>(R.id.btnNext)
                            // Next is disabled as soon as the new step appears, so a second tap
                            // cannot skip past it.
                            btnNext.isEnabled = false
                        }
                    }
                    1 ->{
                        //实名认证
                        if ((fragment as RealNameAuthFragment).isInfoCompleted()) {
                            findViewById<AuthenticateProgressView>(R.id.progressView).initProgress(++currentProgress)
                            initFragment(currentProgress)
                            val btnNext = findViewById<Button>(R.id.btnNext)
                            btnNext.isEnabled = false
                        }
                    }
                    2 ->{
                        //资料登记
                        if ((fragment as PersonalInfoFragment).isInfoCompleted()) {
                            // The last step does not advance the progress. It hands off to
                            // trade-password setup with business_type "set_trade_pwd", and finish
                            // removes the wizard from the back stack.
                            startActivity(Intent(this,SetTradePwdActivity ::class.java).putExtra("business_type","set_trade_pwd"))
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
    }
    override fun doNetWork() {
    }

    override fun initListener() {
        findViewById<Button>(R.id.btnNext).setOnClickListener(this)
    }
}
