/*
 * Shows bill records grouped by month in an ExpandableListView. initData parses an inline JSON
 * array into PackageBillBean groups, gives them to PackageBillAdapter and expands every group.
 * initListener stops groups from collapsing and opens PackageBillDetailActivity for a tapped
 * entry. Both paths use the billList field, so the child indices map straight to what the adapter
 * was given.
 */
package com.galnovex.module.mine.ui.maintenance

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.PackageBillAdapter
import com.galnovex.module.mine.bean.PackageBillBean

/**
 * des: 套餐账单列表
 */
class PackageBillListActivity : BaseActivity<IBasePresenter>() {
    override fun bindLayout(): Int = R.layout.activity_package_bill_list
    override fun initParam(params: Bundle?) {
    }

    override fun getPresenter(): IBasePresenter? = null
    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_package_bill_list))
    }

    /**
     * Empty until initData runs. The child click handler indexes into it, so it must hold the same
     * list the adapter shows.
     */
    var billList:List<PackageBillBean> = listOf()
    override fun initData() {
        // The JSON uses unquoted keys, which Gson's lenient reading in fromJson accepts. It has
        // two month groups, each with month, expense, earning and a five-entry detailBeanList. The
        // TypeToken keeps the element type of the generic List so each entry becomes a
        // PackageBillBean.
        billList = Gson().fromJson(
            "[{month:\"本月\",expense:\"-1538.000\",earning:\"+488.000\",detailBeanList:[" +
                    "{iconResName:\"ic_bill_refund\",type:\"退款\",summary:\"激励增值金清零\",amount:\"+100\",date:\"11-13 12: 00\"}," +
                    "{iconResName:\"ic_bill_recharge\",type:\"充值\",summary:\"沪A8P2R0车辆套餐充值\",amount:\"-1100\",date:\"11-12 12: 00\"}," +
                    "{iconResName:\"ic_bill_profit\",type:\"本金理财收益\",summary:\"民生银行如意宝收益\",amount:\"+3.25\",date:\"11-07 12: 00\"}," +
                    "{iconResName:\"ic_bill_maintenance\",type:\"维修保养\",summary:\"维修保养\",amount:\"-300\",date:\"11-05 12: 00\"}," +
                    "{iconResName:\"ic_bill_maintenance\",type:\"维修保养\",summary:\"维修保养\",amount:\"-300\",date:\"11-04 12: 00\"}]}," +

                    "{month:\"10月\",expense:\"-2622.000\",earning:\"+512.000\",detailBeanList:[" +
                    "{iconResName:\"ic_bill_refund\",type:\"退款\",summary:\"激励增值金清零\",amount:\"+100\",date:\"10-13 12: 00\"}," +
                    "{iconResName:\"ic_bill_recharge\",type:\"充值\",summary:\"沪A8P2R0车辆套餐充值\",amount:\"-1100\",date:\"10-12 12: 00\"}," +
                    "{iconResName:\"ic_bill_profit\",type:\"本金理财收益\",summary:\"民生银行如意宝收益\",amount:\"+3.25\",date:\"10-07 12: 00\"}," +
                    "{iconResName:\"ic_bill_maintenance\",type:\"维修保养\",summary:\"维修保养\",amount:\"-300\",date:\"10-05 12: 00\"}," +
                    "{iconResName:\"ic_bill_maintenance\",type:\"维修保养\",summary:\"维修保养\",amount:\"-300\",date:\"10-04 12: 00\"}]}]",
            object : TypeToken<List<PackageBillBean>>() {}.type
        )
        val adapter:PackageBillAdapter = PackageBillAdapter(this)
        adapter.setNewDatas(billList)
        findViewById<ExpandableListView>(R.id.elvBill).setAdapter(adapter)
        // Expands each group so all entries are visible at once. With two groups this calls
        // expandGroup(0) and expandGroup(1).
        for (i in billList.indices) {
            findViewById<ExpandableListView>(R.id.elvBill).expandGroup(i)
        }
    }

    override fun initListener() {
        // Returning true consumes the group click, so the default expand and collapse toggle never
        // runs and groups stay open.
        findViewById<ExpandableListView>(R.id.elvBill).setOnGroupClickListener { expandableListView, view, i, l -> true }
        findViewById<ExpandableListView>(R.id.elvBill).setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                expandableListView: ExpandableListView?,
                view: View?,
                i: Int,
                i1: Int,
                l: Long
            ): Boolean {
                // i is the group position and i1 is the child position. For example, i=1 and i1=0
                // picks the first entry of the second month.
                val bean = billList[i].detailBeanList[i1]
                // The bean goes through the Serializable overload of putExtra under
                // "param_entity", the key that PackageBillDetailActivity reads with
                // getSerializable.
                startActivity(Intent(this@PackageBillListActivity,PackageBillDetailActivity::class.java).putExtra("param_entity",bean))
                // Returning false leaves the click unconsumed after the detail screen is started.
                return false
            }

        })
    }

    override fun onViewClick(v: View?) {
    }

    override fun doNetWork() {
    }
}
