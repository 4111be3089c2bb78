/*
 * Shows a guide before the trouble light scan screen, with an option to skip it later. The flag
 * "spkey_show_trouble_light_scan_guide" defaults to true, and the checkbox stores its inverse.
 * When the flag is false, initView forwards straight to TroubleLightScanActivity. Both paths call
 * finish so the guide is not left behind the scan screen.
 */
package com.galnovex.module.service.ui.trouble

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.SPUtils
import com.galnovex.module.service.R

@Route(path = RouterPath.ACTIVITY_SERVICE_SCAN_TROUBLE_LIGHT)
class TroubleLightScanGuideActivity : BaseActivity<IBasePresenter>() {

    override fun getPresenter() = null

    override fun bindLayout() = R.layout.activity_trouble_light_scan_guide

    override fun initData() {

    }

    override fun initView(view: View) {
        initTitleBar(getString(R.string.title_trouble_light))
        // Read in initView, so a stored false sends returning users on before they use the guide.
        if (!SPUtils.readBoolean(this, "spkey_show_trouble_light_scan_guide", true)) {
            startActivity(Intent(this, TroubleLightScanActivity::class.java))
            finish()
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnBegin -> {
                startActivity(Intent(this, TroubleLightScanActivity::class.java))
                finish()
            }
        }
    }

    override fun initListener() {
        // The activity itself is the listener, so taps reach onViewClick.
        findViewById<Button>(R.id.btnBegin).setOnClickListener(this)
        // Checked stores false and unchecked stores true. The write is immediate but only takes
        // effect the next time this screen opens.
        findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            SPUtils.keepContent(this, "spkey_show_trouble_light_scan_guide", !isChecked)
        }
    }

    override fun doNetWork() {

    }

    override fun initParam(params: Bundle?) {

    }
}
