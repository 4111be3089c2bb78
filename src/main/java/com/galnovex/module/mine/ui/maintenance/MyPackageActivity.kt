/*
 * Shows the user's maintenance packages in a swipeable banner with a row of page dots, plus
 * actions to recharge, refund or open package settings. initData first configures an empty banner
 * on the main thread. It then parses a fixed JSON array of MyPackageBean on a worker thread and
 * hands the list back through runOnUiThread to setBannerData. setBannerData fills the banner and
 * builds one dot per package, and the page-change listener keeps the selected dot in step with the
 * page shown. With a single package whose type is 0, the refund link is hidden and the recharge
 * button is relabelled.
 */
package com.galnovex.module.mine.ui.maintenance

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.view.banner.listener.OnBannerClickListener
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MyPackageHolder
import com.galnovex.module.mine.bean.MyPackageBean
import kotlinx.android.synthetic.main.activity_my_package.*

/**
 *
 * 我的套餐
 *
 */
class MyPackageActivity : BaseActivity<IBasePresenter>() {

    override fun bindLayout(): Int = R.layout.activity_my_package
    override fun initParam(params: Bundle?) {}
    override fun doNetWork() {

    }

    override fun getPresenter(): IBasePresenter? {
        return null

    }

    override fun initView(view: View?) {

        // The title bar's right icon opens PackageSettingActivity.
        initTitleBar(
            getString(R.string.my_package),
            resources.getDrawable(R.drawable.ic_maintenance_pck_setting),
            object : BaseActivity.OnRightClickListener {
                override fun onRightClick(view: View?) {
                    startActivity(PackageSettingActivity::class.java)
                }
            }
        )
    }

    override fun initData() {
        // This must come before the worker thread posts its result, because setBannerData calls
        // banner.update on the banner configured here.
        initBanner()
        Thread {

            val resultStr =
                "[{type:1001,amount:\"10000.00\",payCode:\"123456789\",carNo:\"沪A12345\",vin:\"LGBF1AE079Q58A905\",awardBalance:\"¥200.00\",awardTotal:\"¥200.00\",totalProfit:\"¥500.00\",yesProfit:\"¥100.00\",annualizedRate:\"2.5132%\"},{type:1002,amount:\"5000.00\",payCode:\"223456789\",carNo:\"沪A12345\",vin:\"LGBF1AE079Q58A905\",awardBalance:\"¥200.00\",awardTotal:\"¥200.00\",totalProfit:\"¥500.00\",yesProfit:\"¥100.00\",annualizedRate:\"2.5132%\"},{type:1003,amount:\"2000.00\",payCode:\"323456789\",carNo:\"沪A12345\",vin:\"LGBF1AE079Q58A905\",awardBalance:\"¥200.00\",awardTotal:\"¥200.00\",totalProfit:\"¥500.00\",yesProfit:\"¥100.00\",annualizedRate:\"2.5132%\"}]"


            // The TypeToken keeps the List<MyPackageBean> element type, which a plain List class
            // would lose to type erasure.
            val packageList = Gson().fromJson<List<MyPackageBean>>(
                resultStr,
                object : TypeToken<List<MyPackageBean>>() {}.type
            )

            // Views may only be touched on the main thread, so the parsed list is posted back
            // before the banner is updated.
            runOnUiThread { setBannerData(packageList) }

        }.start()
    }

    override fun initListener() {

        // The activity itself is the listener for both views; onViewClick dispatches on their two
        // ids.
        btnRecharge.setOnClickListener(this)
        tvRefund.setOnClickListener(this)

    }

    override fun onViewClick(v: View) {

        when (v.id) {

            R.id.btnRecharge -> {
                startActivity(PackageRechargeActivity::class.java)
            }

            R.id.tvRefund -> {

                startActivity(PackageRefundActivity::class.java)
            }
        }
    }

    private fun initBanner() {
        val imageList = ArrayList<String>()

        // The banner starts with an empty page list. Real pages arrive later through banner.update
        // in setBannerData.
        banner.setAutoPlay(false)
            .setPages(imageList, MyPackageHolder())
            .setBannerStyle(0)
            .start()

        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // Keeps exactly one dot selected: the one matching the page now shown.
            override fun onPageSelected(position: Int) {
                setIndicatorSelect(position)
            }

        })

        banner.setOnBannerClickListener(OnBannerClickListener { list, position ->
            val curPackage = list[position] as MyPackageBean


        })
    }

    private fun setBannerData(bannerList: List<MyPackageBean>) {
        banner.update(bannerList)
        // Example: the three packages parsed in initData give size 3, so three dots are built and
        // the row is shown. With 0 or 1 packages the row is hidden.
        if (bannerList.size > 1) {
            initIndicator(bannerList.size)
            llIndicator.visibility = View.VISIBLE
        } else {
            llIndicator.visibility = View.GONE

            // A single type-0 entry turns the screen into a purchase prompt: the refund link is
            // hidden and the main button gets a buy-package label.
            if (bannerList.size == 1 && bannerList[0].type == 0) {
                tvRefund.visibility = View.GONE
                btnRecharge.text = "去购买保养套餐"
            }

        }
    }

    // Adds one dot per page. Only the first dot starts selected, matching page 0.
    private fun initIndicator(size: Int) {

        (0 until size).forEach {

            val imagePoint = ImageView(mContext)

            imagePoint.setImageResource(R.drawable.selector_indicator_rect)

            imagePoint.isSelected = it == 0

            llIndicator.addView(imagePoint)
        }
    }

    // Example: position 2 with three dots leaves dots 0 and 1 unselected and selects dot 2. A
    // position past the last child selects none.
    private fun setIndicatorSelect(position: Int) {

        (0 until llIndicator.childCount).forEach {

            val imagePoint = llIndicator.getChildAt(it)

            imagePoint.isSelected = it == position
        }
    }

}
