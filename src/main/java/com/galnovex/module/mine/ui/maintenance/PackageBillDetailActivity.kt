/*
 * Shows a single bill entry that arrives as the serializable extra "param_entity". initParam
 * stores it in detailBean, and initView reads it to fill the icon, headline amount, type, amount,
 * invoice amount and date rows. Every view reads detailBean through safe calls, so a missing extra
 * leaves the rows with null text instead of failing.
 */
package com.galnovex.module.mine.ui.maintenance

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.view.CommonItemView
import com.galnovex.module.mine.R
import com.galnovex.module.mine.bean.PackageBillBean

/**
 * des: 套餐账单详情
 */
class PackageBillDetailActivity : BaseActivity<IBasePresenter>() {
    override fun bindLayout(): Int = R.layout.activity_package_bill_detail

    override fun initParam(params: Bundle) {
        // The cast is to a nullable type, so an absent extra yields null instead of a cast
        // failure.
        detailBean = params.getSerializable("param_entity") as PackageBillBean.BillDetailBean?
    }

    private var detailBean:PackageBillBean.BillDetailBean ?= null
    override fun getPresenter(): IBasePresenter? = null
    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_detail))
        val ivIcon = findViewById<ImageView>(R.id.ivIcon)
        // Looks up the drawable by its resource name at run time. For example, "ic_bill_refund"
        // resolves to the id of R.drawable.ic_bill_refund. getIdentifier returns 0 when no
        // drawable of that name exists.
        val id = resources.getIdentifier(detailBean?.iconResName, "drawable", packageName)
        ivIcon.setImageResource(id)
        val tvAmount = findViewById<TextView>(R.id.tvAmount)
        tvAmount.text = detailBean?.amount
        val itemType = findViewById<CommonItemView>(R.id.itemType)
        itemType.setRightText(detailBean?.type)
        val itemAmount = findViewById<CommonItemView>(R.id.itemAmount)
        itemAmount.setRightText(detailBean?.amount)
        val itemInvoiceAmount = findViewById<CommonItemView>(R.id.itemInvoiceAmount)
        // The invoice amount row shows the same amount field as the row above, because the bean
        // carries no separate invoice value.
        itemInvoiceAmount.setRightText(detailBean?.amount)
        val itemDate = findViewById<CommonItemView>(R.id.itemDate)
        // The stored date holds only month, day and time, for example "11-13 12: 00", so a fixed
        // year prefix is added to show a full date.
        itemDate.setRightText("2019-${detailBean?.date}")
    }

    override fun initListener() {
    }

    override fun onViewClick(v: View?) {
    }

    override fun initData() {
    }

    override fun doNetWork() {
    }
}
