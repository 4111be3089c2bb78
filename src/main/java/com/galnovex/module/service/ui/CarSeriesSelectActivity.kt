/*
 * Hosts a web page for choosing a car model and acts on the user's choice in one of two modes.
 * When started with an existing model id, it hands that id to the page once loading finishes. On
 * confirm it returns the chosen model's JSON to the caller, but only if the choice changed.
 * Without an id, confirming opens the financial calculator with the chosen JSON. The web
 * fragment's selection callback keeps seriesData and selectedModelId current and toggles the
 * confirm button.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.galnovex.business.base.WebviewFragment
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.common.utils.JsonUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.ui.calculator.FinancialCalculatorActivity
import kotlinx.android.synthetic.main.activity_car_series_select.*

@Route(path = RouterPath.ACTIVITY_SERVICE_SELECT_CAR_MODEL)
class CarSeriesSelectActivity : BaseActivity<IBasePresenter>() {

    private var selectedModelId = ""
    private var modelId = ""
    private var seriesData = ""

    override fun bindLayout() = R.layout.activity_car_series_select

    override fun initParam(params: Bundle?) {
        if (params != null) {
            // A missing business_id leaves modelId empty, which selects the calculator mode
            // everywhere below.
            modelId = params.getString("business_id", "")
        }
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_select_car_model))
        val webFragment = WebviewFragment.newInstance(BuildConfigHelper.H5_BASE_URL + "/addCarModel")
        supportFragmentManager.beginTransaction().replace(R.id.flCarSeries, webFragment)
            .commitAllowingStateLoss()
        webFragment.setOnCarModelSelectListener { data ->
            seriesData = data
            selectedModelId = JsonUtils.getJsonStr(data, "id")
            // Confirm is enabled only when the extracted id is not the literal text null.
            btnOk.isEnabled = selectedModelId != "null"
        }

        // The preselected id is passed to the fragment from the page-finished callback, so it is
        // applied after the page loads rather than when the fragment is created.
        if(!TextUtils.isEmpty(modelId)){
            webFragment.setOnPageFinishListener(object : WebviewFragment.OnPageFinishListener {
                override fun onPageFinish(webView: WebView?) {

                    webFragment.setCarModelId(modelId)
                }
            })
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        btnOk.setOnClickListener(this)
    }

    override fun doNetWork() {
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnOk -> {
                if(!TextUtils.isEmpty(modelId)){

                    // Choosing the same model finishes without setResult, so the caller receives
                    // the default cancelled result and no data.
                    if(modelId != selectedModelId){
                        var intent = Intent()
                        intent.putExtra("business_data", seriesData)
                        setResult(Activity.RESULT_OK, intent)
                    }
                    finish()
                }else{
                    startActivity(
                        Intent(
                            this,
                            FinancialCalculatorActivity::class.java
                        ).putExtra("webview_param_json", seriesData)
                    )
                }
            }
        }
    }

    override fun getPresenter(): IBasePresenter? {
      return null
    }
}
