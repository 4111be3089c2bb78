/*
 * Shows a fixed "submitted" result screen for a maintenance appointment using the shared result
 * layout. initParam reads the appointment's business_id from the launch bundle. The bottom button
 * then opens MaintenanceAppointmentDetailActivity with that id under the same key. The screen uses
 * no presenter and makes no network call.
 */
package com.galnovex.module.service.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.module.service.R

/**
 * description: 维修预约结果展示页
 */
class MaintainAppointmentResultActivity : BaseActivity<IBasePresenter>() {
    /**
     * Stays 0 if the bundle has no business_id, because Bundle.getInt returns 0 for a missing key;
     * 0 is then forwarded to the detail page.
     */
    var id = 0

    override fun bindLayout(): Int {
        return R.layout.activity_result_common
    }

    override fun initParam(params: Bundle) {
        id = params.getInt("business_id")
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_maintenance_appointment))

        // The common result layout's title, description and button get fixed texts for the
        // submitted state.
        val tvTitle = findViewById<View>(R.id.tvTitle) as TextView
        val tvDesc = findViewById<View>(R.id.tvDesc) as TextView
        val btnBottom = findViewById<View>(R.id.btnBottom) as Button
        tvTitle.text = getString(R.string.status_commited)
        tvDesc.text = getString(R.string.result_desc_commit)
        btnBottom.text = getString(R.string.check_appointment_detail)
        btnBottom.setOnClickListener {
            // The id is passed on under the same "business_id" key that this activity reads in
            // initParam.
            startActivity(
                Intent(
                    this,
                    MaintenanceAppointmentDetailActivity::class.java
                ).putExtra("business_id", id)
            )
        }
    }

    override fun getPresenter(): IBasePresenter? {
        // Returns null because the screen has no presenter.
        return null
    }

    override fun initData() {

    }

    override fun doNetWork() {

    }

    override fun initListener() {

    }

    override fun onViewClick(v: View) {

    }
}
