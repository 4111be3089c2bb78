/*
 * Shows a result screen after a submission: initParam reads a title and a page type from the
 * launch bundle, and initView uses that type to pick the icon, texts and the bottom button's
 * target. initParam must run before initView, or pageType is still empty and no branch matches.
 * The bottom button opens the stored route when one is set, then finishes this screen.
 */
package com.galnovex.business.base

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.galnovex.business.R
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter

class ResultActivity : BaseActivity<IBasePresenter>() {

    /**
     * An unrecognised value leaves the layout's default icon and texts and never sets up the title
     * bar.
     */
    private var pageType: String = ""
    private var title: String = ""
    private var bundle: Bundle? = null
    /**
     * Stays empty for every page type but the appointment one, so other pages' buttons only close
     * the screen.
     */
    private var routerPath: String = ""

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun bindLayout(): Int {
        return R.layout.activity_result_common
    }

    override fun onViewClick(v: View?) {

    }

    override fun initData() {

    }

    override fun initParam(params: Bundle) {
        title = params.getString("result_title", "")
        pageType = params.getString("business_type", "")

    }

    override fun initView(view: View?) {
        val icon = findViewById<ImageView>(R.id.ivIcon)
        val titleView = findViewById<TextView>(R.id.tvTitle)
        val tvSubTitle = findViewById<TextView>(R.id.tvSubTitle)
        val tvDesc = findViewById<TextView>(R.id.tvDesc)
        val btnBottom = findViewById<Button>(R.id.btnBottom)
        when (pageType) {
            "result_commit_succ" -> {
                initTitleBar(title)
                icon.setImageResource(R.drawable.ic_tick_completed)
                titleView.text = getString(R.string.status_commited)
                tvDesc.text = getString(R.string.result_desc_commit)
                btnBottom.text = getString(R.string.back_home)
            }
            "result_drive_appoint_succ"->{
                initTitleBar(title)
                icon.setImageResource(R.drawable.ic_tick_completed)
                titleView.text = getString(R.string.status_commited)
                tvDesc.text = getString(R.string.result_desc_commit)
                btnBottom.text = getString(R.string.view_appointment_detail)
                routerPath = "/service/testDrive/appointment/detail"
                bundle = Bundle()
                // Carries mParamInt under business_id to the appointment detail route.
                bundle!!.putInt("business_id",mParamInt)
            }
        }
        btnBottom.setOnClickListener {
            if (!TextUtils.isEmpty(routerPath)){
                startActivity(routerPath,bundle)
            }else{
                when(pageType){
                    "result_commit_succ"->{

                    }
                    "result_drive_appoint_succ"->{

                    }
                }
            }
            // Runs after any routing, so the result screen leaves the back stack and Back does not
            // return to it.
            finish()
        }
    }

    override fun initListener() {

    }

    override fun doNetWork() {

    }
}
