/*
 * Shows traffic-violation results, either for the signed-in user's cars (one tab per car) or for
 * one car whose plate, VIN and engine number arrive in the launch bundle. In own-car mode,
 * doNetWork asks the presenter for the car list; getCarListSucc builds the tabs and queries the
 * first car. getMainInfoSucc then fills the totals and requests the detail list, and
 * getPeccancyListSucc sorts those details into an unhandled list in the header and a handled list
 * in the main recycler. The two lists and the header views are shared by these callbacks and by
 * showNoEntries, which resets them. An EventBus message can restart the chain from the car list.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galnovex.business.base.WebviewActivity
import com.galnovex.business.bean.CarDetailBean
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.bean.TabEntity
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.module.service.R
import com.galnovex.module.service.adapter.PeccancyAdapter
import com.galnovex.module.service.bean.PeccancyDetailBean
import com.galnovex.module.service.bean.PeccancyMainInfo
import com.galnovex.module.service.presenter.IPeccancyResultPresenter
import com.galnovex.module.service.presenter.impl.PeccancyResultPresenterImpl

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_peccancy_result.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = RouterPath.ACTIVITY_SERVICE_PECCANCY_LIST)
class PeccancyResultActivity : BaseRecyclerActivity<IPeccancyResultPresenter>(),
        IPeccancyResultPresenter.IPeccancyResultView {
    /**
     * These header views are looked up in initView from the inflated header, so they stay null
     * until it runs; every later use goes through a safe call.
     */
    var tvDealMethod: View? = null
    var tvTitleDealed: View? = null
    var llEmpty: View? = null
    var tvEmpty: TextView? = null
    var recyclerUnhandled: RecyclerView? = null
    var llUnhandled: View? = null
    //通过其它车辆查询到的违章
    var isQueryOther = false
    /**
     * Filled from the bundle only in other-car mode; in own-car mode they stay empty and the car's
     * data comes from myCarList instead.
     */
    var licenseNo = ""
    var vin = ""
    var engineNo = ""
    /**
     * Both lists are reused: each result clears and refills them, and the same instances are
     * handed to the adapters.
     */
    var unHandledList: MutableList<PeccancyDetailBean> = mutableListOf()
    var handledList: MutableList<PeccancyDetailBean> = mutableListOf()
    /**
     * Shows unhandled items inside the header, separate from recyclerAdapter, which shows the
     * handled ones below it.
     */
    val unhandledAdapter = PeccancyAdapter()
    /**
     * Tabs are built from this list in the same order, so a tab position indexes it directly.
     */
    var myCarList: ArrayList<CarDetailBean> = arrayListOf()
    override fun getPresenter(): IPeccancyResultPresenter {
        return PeccancyResultPresenterImpl(this)
    }

    /**
     * Other-car mode has no car list to index, so a refresh queries the entered car again
     * instead of reloading by tab.
     */
    override fun onRefreshBegin() {
        if (isQueryOther) {
            presenter.getMainInfo(vin, licenseNo, engineNo)
        } else {
            // The tab position maps to the car at the same index in myCarList.
            val currentTab = tabLayout.currentTab
            refreshData(currentTab)
        }
    }

    override fun initParam(params: Bundle) {
        // A missing flag defaults to own-car mode.
        isQueryOther = params.getBoolean("is_query_other_peccancy", false)
        if (isQueryOther) {
            licenseNo = params.getString("license_plate_no", "")
            vin = params.getString("car_vin", "")
            engineNo = params.getString("engine_no", "")
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_peccancy_result
    }

    override fun initView(view: View?) {
        // Only own-car mode gets a right-hand title action, which opens the query screen for
        // another car.
        if (isQueryOther) {
            initTitleBar(getString(R.string.title_peccancy_query_result))
        } else {
            initTitleBar(getString(R.string.title_peccancy_query), getString(R.string.title_other_car_query)) {
                startActivity(PeccancyQueryActivity::class.java)
            }
            tvRight.setTextColor(resources.getColor(R.color.common_text_color_black))
        }
        //header
        val headerView = View.inflate(this, R.layout.header_peccancy_query, null)
        recyclerUnhandled = headerView.findViewById<RecyclerView>(R.id.recyclerUnhandled)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = unhandledAdapter
        }
        llUnhandled = headerView.findViewById(R.id.llUnhandled)
        tvDealMethod = headerView.findViewById(R.id.tvDealMethod)
        tvTitleDealed = headerView.findViewById(R.id.tvTitleDealed)
        llEmpty = headerView.findViewById(R.id.llEmpty)
        // These non-null casts need iv_empty and tv_desc inside llEmpty, or they throw.
        val ivEmpty = llEmpty?.findViewById<View>(R.id.iv_empty) as ImageView
        tvEmpty = llEmpty?.findViewById(R.id.tv_empty)
        val tvDesc = llEmpty?.findViewById<View>(R.id.tv_desc) as TextView
        ivEmpty.setImageResource(R.drawable.img_peccancy_empty)
        // Starting text; getPeccancyListSucc swaps it for the no-unhandled text, and showNoEntries
        // sets this one back.
        tvEmpty?.text = getString(R.string.drive_record_good)
        tvDesc.text = getString(R.string.no_peccancy_desc)
        recyclerAdapter.addHeaderView(headerView)
    }

    /**
     * The base empty view is turned off because llEmpty in the header shows the empty state
     * instead.
     */
    override fun isShowEmptyView(): Boolean {
        return false
    }

    override fun initData() {
        // Other-car mode has a single tab, the entered plate, and queries at once; own-car mode
        // waits for the car list requested in doNetWork.
        if (isQueryOther) {
            val titleList = arrayListOf<CustomTabEntity>()
            titleList.add(TabEntity(licenseNo))
            tabLayout.setTabData(titleList)
            presenter.getMainInfo(vin, licenseNo, engineNo)
        }
    }

    override fun initListener() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        btnBindCar.setOnClickListener(this)
        tvDealMethod?.setOnClickListener(this)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                refreshData(position)
            }

            override fun onTabReselect(position: Int) {
                //暂不处理
            }

        })
    }

    private fun refreshData(position: Int) {
        // With cars loaded, the tab's car is queried; for example, with two cars, selecting tab 1
        // queries myCarList[1]. Without cars, the list is fetched again, and getCarListSucc then
        // starts from the first car.
        if (!myCarList.isNullOrEmpty()) {
            val carDetailBean = myCarList[position]
            presenter.getMainInfo(carDetailBean.vin, carDetailBean.licenseNo, carDetailBean.engine)
        } else {
            presenter.getCarList()
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            // Opens the bind-car screen with type 0, kept out of the back stack.
            R.id.btnBindCar -> ARouter.getInstance().build("/mine/bindCar")
                    .with(Bundle().apply {
                        putInt("type_add_or_verify_car_activity", 0)
                    })
                    .withFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation()
            // Opens the handling guide in a web page built from the H5 base URL.
            R.id.tvDealMethod -> startActivity(Intent(this, WebviewActivity::class.java)
                    .putExtra("param_title", getString(R.string.title_peccancy_deal_method))
                    .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/breakGuide"))
        }
    }

    /**
     * A second PeccancyAdapter for the main list, which holds handled items.
     */
    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return PeccancyAdapter()
    }

    override fun getRecyclerId(): Int {
        return R.id.recycler_peccancy_disposed
    }

    override fun doNetWork() {
        // Other-car mode skips this because initData has already queried the car.
        if (!isQueryOther) {
            presenter.getCarList()
        }
    }

    override fun getCarListSucc(carList: ArrayList<CarDetailBean>?) {
        // With no cars, the results header and disclaimer are hidden and the bind-car prompt
        // shows; myCarList keeps its previous contents.
        if (carList.isNullOrEmpty()) {
            llHeader.visibility = View.GONE
            tvDisclaimer.visibility = View.GONE
            llBindCar.visibility = View.VISIBLE
        } else {
            myCarList = carList
            llHeader.visibility = View.VISIBLE
            tvDisclaimer.visibility = View.VISIBLE
            llBindCar.visibility = View.GONE
            val titleList = arrayListOf<CustomTabEntity>()
            carList.forEach { bean ->
                titleList.add(TabEntity(bean.licenseNo))
            }
            // Tabs are rebuilt from scratch, and the first car is queried right away.
            tabLayout.setTabData(titleList)
            val carDetailBean = carList[0]
            presenter.getMainInfo(carDetailBean.vin, carDetailBean.licenseNo, carDetailBean.engine)
        }
    }

    override fun getMainInfoSucc(list: MutableList<PeccancyMainInfo>?) {
        //总违章数据总览，只取第一个
        if (list.isNullOrEmpty()) {
            setRefreshComplete()
            dismissProgress()
            tvUntreated.text = "0"
            tvDeduction.text = "0"
            tvPenalty.text = "0"
            showNoEntries()
        } else {
            // The empty message is hidden before the detail list arrives.
            llEmpty?.visibility = View.GONE
            tvUntreated.text = list[0].count.toString()
            tvDeduction.text = list[0].totalScore.toString()
            tvPenalty.text = list[0].totalMoney.toString()
            // The detail list is requested with the first overview entry's regulationId.
            presenter.getPeccancyList(list[0].regulationId)
        }

    }

    override fun getPeccancyListSucc(list: MutableList<PeccancyDetailBean>?) {
        if (list.isNullOrEmpty()) {
            setRefreshComplete()
            dismissProgress()
            showNoEntries()
        } else {
            llEmpty?.visibility = View.GONE
            unHandledList.clear()
            handledList.clear()
            list.forEach {
                // "0"/"N" count as unhandled and "1"/"Y" as handled; any other status lands in
                // neither list. For example, statuses "0", "Y", "2" give one unhandled item, one
                // handled item, and drop the "2".
                if (("0" == it.status) || ("N" == it.status)) {
                    unHandledList.add(it)
                } else if ("1" == it.status || ("Y" == it.status)) {
                    handledList.add(it)
                }
            }
            unhandledAdapter.setNewDatas(unHandledList)
            recyclerAdapter.setNewDatas(handledList)
            // The empty message still shows when only handled items exist, but with the
            // no-unhandled text instead of the good-record text.
            llEmpty?.visibility = if (unHandledList.isEmpty()) View.VISIBLE else View.GONE
            tvEmpty?.text = getString(R.string.no_unhandled_peccancy)
            // The handling-guide link appears only when there is something left to handle.
            tvDealMethod?.visibility = if (!unHandledList.isEmpty()) View.VISIBLE else View.GONE
            if (!handledList.isEmpty()) {
                tvTitleDealed?.visibility = View.VISIBLE
            } else {
                tvTitleDealed?.visibility = View.GONE
            }
        }
    }

    /** The good-record message in place of the lists, which are emptied in their adapters too. */
    private fun showNoEntries() {
        llEmpty?.visibility = View.VISIBLE
        tvDealMethod?.visibility = View.GONE
        tvTitleDealed?.visibility = View.GONE
        tvEmpty?.text = getString(R.string.drive_record_good)
        // The shared lists are cleared before being passed on, so both adapters end up empty.
        unHandledList.clear()
        handledList.clear()
        unhandledAdapter.setNewDatas(unHandledList)
        recyclerAdapter.setNewDatas(handledList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the register in initListener, so the destroyed activity
        // receives no more events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this message is acted on; it reloads the car list, which rebuilds the tabs and
        // queries the first car.
        when (event.msg) {
            "event_refresh_car_list" -> presenter.getCarList()
        }
    }
}
