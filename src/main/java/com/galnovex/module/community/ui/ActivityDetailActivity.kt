/*
 * Shows a recommended activity's detail page in a web fragment, with two buttons that lead to the
 * gift page. initParam reads the id, initView builds the page URL and places WebviewFragment, and
 * initListener routes both buttons to onViewClick. The presenter's getExperienceStatusSucc
 * callback either clears an expired account or opens the gift page.
 */
package com.galnovex.module.community.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.galnovex.business.base.WebviewFragment
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.utils.AccountUtils
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.module.community.R
import com.galnovex.module.community.presenter.IRecommendActivityDetailPresenter
import com.galnovex.module.community.presenter.impl.RecommendActivityDetailPresenterImpl

class ActivityDetailActivity : BaseActivity<IRecommendActivityDetailPresenter>(),
        IRecommendActivityDetailPresenter.IRecommendActivityDetailView {
    /**
     * Read from the "business_id" extra; Bundle.getInt gives 0 when the key is absent.
     */
    private var activityId = 0
    /**
     * Sent as business_type by getExperienceStatusSucc; starts at 0 and is only read in this
     * class.
     */
    private var recommendType = 0
    override fun getPresenter(): IRecommendActivityDetailPresenter? =
        RecommendActivityDetailPresenterImpl(this)

    override fun doNetWork() {
    }

    override fun bindLayout(): Int {
        return R.layout.activity_detail
    }

    override fun initParam(params: Bundle) {
        activityId = params.getInt("business_id")
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_recommend_activity))
        // For example, activityId 42 gives H5_BASE_URL + "/recommendDetail?id=42".
        val url = BuildConfigHelper.H5_BASE_URL + "/recommendDetail?id=$activityId"
        // commitAllowingStateLoss lets the replace go through even after state was saved, though
        // it may then be lost on restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_webView, WebviewFragment.newInstance(url)).commitAllowingStateLoss()
    }

    public override fun initData() {}
    override fun onViewClick(v: View) {
        // business type codes passed on to the gift page
        when (v.id) {
            R.id.llBuy -> goRecommendOrBuy(10171003)
            R.id.llGoRecommend -> goRecommendOrBuy(10171002)
        }
    }

    /**
     * A logged-in user goes straight to RecommendGetGiftActivity with this type; otherwise only
     * the login flow starts and the tap is not resumed here.
     */
    private fun goRecommendOrBuy(type: Int) {
        if (AccountUtils.isLogin()) {
            //先判断登录
            startActivity(Intent(this, RecommendGetGiftActivity::class.java).putExtra("business_type", type))
        } else {
            AccountUtils.goLogin(this)
        }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.llBuy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llGoRecommend).setOnClickListener(this)
    }

    override fun getExperienceStatusSucc(code: String) {
        // The progress indicator is dismissed before either branch, so it clears for every code.
        dismissProgress()
        // these codes mean the user's experience account has expired
        if ("30311004" == code || "30311005" == code) {
            showToast(getString(R.string.toast_user_experience_expired))
            // An expired code clears the stored account instead of opening the gift page.
            AccountUtils.clearAccountInfo()
        } else {
            startActivity(Intent(this, RecommendGetGiftActivity::class.java)
                    .putExtra("business_type", recommendType))
        }
    }
}
