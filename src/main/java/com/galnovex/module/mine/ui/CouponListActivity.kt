/*
 * Lists the user's coupons under three tabs, one page at a time, through the coupon presenter. The
 * selected tab fills statusList, the status codes sent with pageNum on every request. Tab
 * selection and pull-to-refresh reset to page 1, while load-more moves on to the next page. Each
 * successful response rewrites all three tab titles with counts and passes the rows to
 * setPageData. An item's action button either opens its link in a web view or shows its coupon
 * number in a QR code dialog.
 */
package com.galnovex.module.mine.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galnovex.business.base.WebviewActivity
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.bean.MyCouponBean
import com.galnovex.common.bean.TabEntity
import com.galnovex.common.utils.UIUtils
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MyCouponAdapter
import com.galnovex.module.mine.presenter.ICouponListPresenter
import com.galnovex.module.mine.presenter.ICouponListPresenter.ICouponListView
import com.galnovex.module.mine.presenter.impl.CouponListPresenterImpl
import com.galnovex.module.mine.widget.CouponQrCodeDialog

class CouponListActivity : BaseRecyclerActivity<ICouponListPresenter>(), ICouponListView {
    /**
     * Filled from the tab name array in initData; getCouponListSucc later replaces indexes 0 to 2,
     * so the array needs at least three names.
     */
    private val tabEntityList: ArrayList<CustomTabEntity> = ArrayList()
    /**
     * Starts with the same code that tab 0 adds, so the first load asks for the same statuses as
     * tab 0.
     */
    private var statusList: ArrayList<Int> = arrayListOf(30061002)

    override fun bindLayout(): Int {
        return R.layout.activity_coupon_list
    }

    override fun getRecyclerId(): Int {
        return R.id.recyclerCoupon
    }

    override fun getPresenter(): ICouponListPresenter {
        return CouponListPresenterImpl(this)
    }

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return MyCouponAdapter()
    }

    override fun initParam(params: Bundle?) {
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_my_coupon))
    }

    override fun initData() {
        val tabArray: Array<String> = resources.getStringArray(R.array.tab_names_coupon)
        tabArray.forEach {
            tabEntityList.add(TabEntity(it))
        }
        findViewById<CommonTabLayout>(R.id.tabLayout).setTabData(tabEntityList)
        findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = 0
        // Sets the image and texts shown when a page comes back with no coupons.
        setEmptyData(
            R.drawable.img_no_coupon, getString(R.string.empty_coupon_desc),
            "没有券了，快去领几个吧"
        )
    }

    override fun initListener() {
        findViewById<CommonTabLayout>(R.id.tabLayout).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                // The list is cleared before codes are added, so only the new tab's statuses are
                // sent; tab 1 sends three codes at once, and a position outside 0 to 2 leaves the
                // list empty.
                statusList.clear()
                when (position) {
                    0 -> {
                        statusList.add(30061002)
                    }
                    1 -> {
                        statusList.add(30061003)
                        statusList.add(30061005)
                        statusList.add(30061006)
                    }
                    2 -> {
                        statusList.add(30061007)
                    }
                }
                // The page resets before the request so the new tab starts from its first page
                // instead of the last page reached in the previous tab.
                pageNum = 1
                getCouponList()
                showProgress()
            }
        })
        recyclerAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The page number goes up before the request, so the presenter is asked for the
                // next page with the current statuses.
                pageNum += 1
                getCouponList()
            }

        })
        recyclerAdapter.addChildClickViewIds(R.id.tvAction)
        // The clicked row is cast to MyCouponBean.RowsBean, the type MyCouponAdapter is expected
        // to hold.
        recyclerAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean: MyCouponBean.RowsBean = adapter.data[position] as MyCouponBean.RowsBean
            val useLinkUrl: String? = bean.useLinkUrl
            when (view.id) {
                R.id.tvAction -> {
                    if (!TextUtils.isEmpty(useLinkUrl)) {
                        //跳转去使用优惠券
                        if (useLinkUrl!!.startsWith("http", true)) {
                            // The web view is opened without its title bar.
                            val bundle = Bundle()
                            bundle.putBoolean("param_is_show_title", false)
                            bundle.putString("param_url", useLinkUrl)
                            startActivity(WebviewActivity::class.java, bundle)
                        }
                    } else {
                        //优惠券码
                        if (!TextUtils.isEmpty(bean.couponNo)) {
                            CouponQrCodeDialog(mContext, bean.couponNo).show()
                        } else {
                            UIUtils.showToast(mContext, "券码有误")
                        }
                    }
                }
            }
        }
    }

    override fun doNetWork() {
        getCouponList()
    }

    private fun getCouponList() {
        presenter.getCouponList(pageNum, statusList)
    }

    override fun onRefreshBegin() {
        pageNum = 1
        getCouponList()
    }

    override fun getCouponListSucc(bean: MyCouponBean) {
        // The counts go into the titles, so a nonuseCount of 3 gives 未使用（3）; setTabData is called
        // again so the tab bar redraws the new titles.
        tabEntityList[0] = TabEntity("未使用（${bean.nonuseCount}）")
        tabEntityList[1] = TabEntity("已使用（${bean.useCount}）")
        tabEntityList[2] = TabEntity("已失效（${bean.dueCount}）")
        findViewById<CommonTabLayout>(R.id.tabLayout).setTabData(tabEntityList)
        setPageData(bean.rows)
    }
}
