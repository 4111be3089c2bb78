/*
 * Shows a paged list of maintenance orders, filtered by a status tab. The tab titles come from a
 * string array. Selecting a tab maps its position to a status value, stores it in orderStatus, and
 * restarts loading through onRefreshBegin. onRefreshBegin resets the page to 1 and calls
 * doNetWork, which asks the presenter for that page and status. Results come back through
 * queryOrderListSucc, and the base class supplies pageNum and the recycler.
 */
package com.galnovex.module.mine.ui.order.maintenance

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.view.CustomTabLayout
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MaintenanceOrderAdapter
import com.galnovex.module.mine.bean.MaintenanceOrderListBean
import com.galnovex.module.mine.constant.MineConstants
import com.galnovex.module.mine.presenter.IMaintenanceOrderListPresenter
import com.galnovex.module.mine.presenter.impl.MaintenanceOrderListPresenterImpl

class MaintenanceOrderListActivity2 : BaseRecyclerActivity<IMaintenanceOrderListPresenter>(), IMaintenanceOrderListPresenter.IMaintenanceOrderListView {
    /**
     * The status filter sent with every query. The first tab sets 0; the other tabs set
     * MineConstants values.
     */
    var orderStatus = 0
    override fun bindLayout(): Int {
        return R.layout.activity_maintenance_list
    }

    override fun getPresenter(): IMaintenanceOrderListPresenter {
        return MaintenanceOrderListPresenterImpl(this)
    }

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        // The adapter starts with no data, and its rows are filled from the query results.
        return MaintenanceOrderAdapter(R.layout.item_maintenance_order, null)
    }

    override fun initParam(params: Bundle?) {}
    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_maintenance_order))
        (findViewById<View>(R.id.tv_empty) as TextView).setText(R.string.hint_no_order)
    }

    override fun initData() {
        val stringArray = resources.getStringArray(R.array.tab_names_maintenance_order)
        // The tab count follows the string array. Positions 0–5 are mapped to statuses in
        // initListener, so the array order must match that mapping.
        findViewById<CustomTabLayout>(R.id.tab_layout).setTabData(stringArray)
    }

    override fun initListener() {
        findViewById<CustomTabLayout>(R.id.tab_layout).setOnTabSelectListener { position ->
            when (position) {
                0 -> {
                    orderStatus = 0
                }
                1 -> {
                    orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_NO_MAINTAIN
                }
                2 -> {
                    orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_MAINTAINING
                }
                3 -> {
                    orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_WAIT_RETURN
                }
                4 -> {
                    orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_COMPLETED
                }
                5 -> {
                    orderStatus = MineConstants.MAINTENANCE_ORDER_STATUS_CANCELED
                }
                else -> {
                }
            }
            // Every tab selection reloads from page 1. A position outside 0–5 keeps the previous
            // orderStatus.
            onRefreshBegin()
        }
    }

    override fun doNetWork() {
        // pageNum is kept by the base class and is reset to 1 by onRefreshBegin before this call.
        presenter.queryOrderList(pageNum, orderStatus)
    }

    override fun queryOrderListSucc(bean: MaintenanceOrderListBean?) {
        // Both the bean and its rows are null-checked, and an empty list falls through without
        // doing anything here.
        if (bean != null && bean.rows != null) {
            if (bean.rows!!.isNotEmpty()) {
                TODO()
            }
        }
    }

    override fun onRefreshBegin() {
        // The page is reset before fetching, so a refresh always starts from the first page with
        // the current orderStatus.
        pageNum = 1
        doNetWork()
    }
}
