/*
 * Shows the electronic wallet bill list in a recycler driven by a multi-type adapter. The rows
 * come from a JSON string that Gson parses in initData. Each entry carries a viewType of 0 or 1
 * along with month, bill type, amount and date. Pull-to-refresh completes at once without
 * reloading anything, and the cash button opens WithdrawCashActivity.
 */
package com.galnovex.module.mine.ui.maintenance

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnovex.common.adapter.MyBaseMultiTypeAdapter
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.EAccountBillAdapter
import com.galnovex.module.mine.bean.EAccountBillBean
import kotlinx.android.synthetic.main.activity_electronic_account.*

/**
 * 我的电子钱包
 */
class ElectronicAccountActivity : BaseRecyclerActivity<IBasePresenter>() {
    // Returns null because this screen fills its list through getMultiTypeAdapter instead.
    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *>? {
        return null
    }

    override fun getMultiTypeAdapter(): MyBaseMultiTypeAdapter<*, *> {
        // The adapter starts with no data; initData supplies the rows through setNewDatas.
        return EAccountBillAdapter(null)
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_my_electronic_account))
    }

    override fun initData() {
        //模拟数据
        val billJson =
            "[{viewType:0,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"11-13 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"提现\",amount:\"-100\",date:\"11-12 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"提现\",amount:\"-100\",date:\"11-12 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"11-9 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"11-8 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"提现\",amount:\"-100\",date:\"11-12 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"11-7 12: 00\"}," +
                "{viewType:0,month:\"10月\",billType:\"转入\",amount:\"+100\",date:\"11-13 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"10-13 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"提现\",amount:\"-100\",date:\"10-12 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"10-12 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"10-11 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"提现\",amount:\"-100\",date:\"10-11 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"10-11 12: 00\"}," +
                "{viewType:1,month:\"本月\",billType:\"转入\",amount:\"+100\",date:\"10-11 12: 00\"}]"

        // A TypeToken keeps the generic element type, which Gson needs so that it builds
        // EAccountBillBean objects rather than untyped maps.
        val billList: MutableList<EAccountBillBean> = Gson().fromJson(
            billJson,
            object : TypeToken<List<EAccountBillBean>>() {}.type
        )
        multiTypeAdapter.setNewDatas(billList)
        showEmptyView(0)
    }

    override fun initParam(params: Bundle?) {
    }

    override fun initListener() {
        tvCash.setOnClickListener(this)
    }

    override fun doNetWork() {
    }

    // Nothing is reloaded here, so the refresh is ended at once to stop the indicator.
    override fun onRefreshBegin() {
        setRefreshComplete()
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.tvCash -> startActivity(WithdrawCashActivity::class.java)
        }
    }

    override fun bindLayout() = R.layout.activity_electronic_account

    override fun getRecyclerId() = R.id.recyclerBill

    override fun getPresenter(): IBasePresenter? = null
}
