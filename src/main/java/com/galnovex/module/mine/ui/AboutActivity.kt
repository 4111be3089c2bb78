/*
 * Shows the app version and opens the service agreement or privacy policy page in WebviewActivity.
 * It has no presenter and makes no requests, so the network, parameter and data hooks are empty.
 */
package com.galnovex.module.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galnovex.business.base.WebviewActivity
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.common.utils.SystemUtils
import com.galnovex.common.view.CommonItemView
import com.galnovex.module.mine.R

class AboutActivity : BaseActivity<IBasePresenter>() {
    override fun doNetWork() {
    }

    override fun bindLayout(): Int = R.layout.activity_about

    override fun initParam(params: Bundle?) {
    }

    override fun initView(view: View?) {
        // A version name of 1.2.0 is shown as v1.2.0.
        initTitleBar(getString(R.string.about_us))
        val tvVersion = findViewById<TextView>(R.id.tvVersion)
        tvVersion.text = "v" + SystemUtils.getVersionName(this)
    }

    /**
     * The activity itself is the click listener for both items, and onViewClick tells them apart
     * by view id.
     */
    override fun initListener() {
        findViewById<CommonItemView>(R.id.itemAgreement).setOnClickListener(this)
        findViewById<CommonItemView>(R.id.itemPrivacy).setOnClickListener(this)
    }

    /**
     * Both branches build the same kind of intent: param_title carries the page title and
     * param_url appends a path to H5_BASE_URL, so the two pages differ only in title and path.
     */
    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.itemAgreement -> {
                //服务协议
                startActivity(
                    Intent(mContext, WebviewActivity::class.java)
                        .putExtra("param_title", getString(R.string.title_service_agreement))
                        .putExtra("param_url", "${BuildConfigHelper.H5_BASE_URL}/protocol")
                )
            }
            R.id.itemPrivacy -> {
                //隐私政策
                startActivity(
                    Intent(mContext, WebviewActivity::class.java)
                        .putExtra("param_title", getString(R.string.title_privacy_policy))
                        .putExtra("param_url", "${BuildConfigHelper.H5_BASE_URL}/privacyPolicy")
                )
            }
        }
    }

    /**
     * Returning null means this screen has no presenter to create or call.
     */
    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun initData() {
    }
}
