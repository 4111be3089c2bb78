/*
 * Hosts the financial calculator screen: a car model header, the calculator and a necessary cost
 * section, each in its own fragment. The car data arrives as JSON under "webview_param_json", and
 * initCarInfo picks the selected model into carModelBean, which the fragments are built from. When
 * a new model comes back from CarSeriesSelectActivity, the header and cost fragments are rebuilt,
 * while the calculator fragment is kept and reloaded. Pull-to-refresh reloads the calculator and
 * cost fragments, and it is allowed only at the top of the scroll view.
 */
package com.galnovex.module.service.ui.calculator

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.google.gson.Gson
import com.galnovex.business.bean.CarModelBean
import com.galnovex.common.base.BaseRefreshActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.JsonUtils
import com.galnovex.common.utils.UIUtils
import com.galnovex.common.view.CustomTabLayout
import com.galnovex.module.service.R

@Route(path = RouterPath.ACTIVITY_SERVICE_FINANCIAL_CALCULATOR)
class FinancialCalculatorActivity : BaseRefreshActivity<IBasePresenter>() {

    /**
     * Created once in initFragments and kept after that; payment tabs, touches, refresh and model
     * changes all call into it.
     */
    lateinit var calculatorFragment: FinancialCalculatorFragment

    /**
     * Replaced on each model change. onRefreshBegin and onActivityResult dereference it with !!,
     * so they rely on initFragments having set it.
     */
    var necessaryCostFragment: NecessaryCostFragment? = null

    private var carSeriesJson = ""

    private var selectedModelId = ""

    private var carModelBean = CarModelBean()

    private val REQUEST_CODE_SELECT_CAR = 16

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun bindLayout(): Int {
        return R.layout.activity_financial_calculator
    }

    override fun initView(view: View?) {
        val llTitle = findViewById<RelativeLayout>(R.id.llTitle)
        val layoutParams = llTitle.layoutParams as LinearLayout.LayoutParams
        // Pushes the title below the status bar and adds 5dp, since isFullScreen returns true.
        layoutParams.topMargin = UIUtils.getStatusBarHeight(this) + UIUtils.dp2px(this,5f)

        val payMethod = resources.getStringArray(R.array.payment_method);
        findViewById<CustomTabLayout>(R.id.tabPayMethod).setTabData(payMethod)

        initFragments()
    }

    override fun initParam(params: Bundle?) {
        params?.let {
            carSeriesJson = params.getString("webview_param_json","")
            initCarInfo()
        }
    }

    private fun initCarInfo() {
        // Gson can return null here, hence the nullable type. If no model id matches, carModelBean
        // keeps its previous value, for example the model chosen before.
        val carSeries: CarModelBean? =  Gson().fromJson(JsonUtils.getJsonStr(carSeriesJson,"modelList"),CarModelBean::class.java)

        selectedModelId = JsonUtils.getJsonStr(carSeriesJson,"id")
        carSeries?.modelList?.forEach {
            if (it.id == selectedModelId) {
               carModelBean = it
            }
        }
    }

    public override fun isFullScreen() :Boolean {
        return true
    }

    override fun initData() {
    }

    private fun initFragments() {
        initCarModelFragment()
        initCalculatorFragment()
        initCostFragment()
    }

    private fun initCarModelFragment() {
        // commitAllowingStateLoss lets this run from onActivityResult even after the state was
        // saved, at the cost of losing the transaction if that state is later restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flCarModel,CarModelSelectFragment.newInstance(carSeriesJson))
            .commitAllowingStateLoss()
    }

    private fun initCalculatorFragment() {
        calculatorFragment = FinancialCalculatorFragment.newInstance(carModelBean)
        supportFragmentManager.beginTransaction().replace(R.id.flCalculator, calculatorFragment).commitAllowingStateLoss();
    }

    private fun initCostFragment() {
        // A new cost fragment after a model change reports to the calculator's listener too.
        val listener = necessaryCostFragment?.onNecessaryCostChangedListener
        necessaryCostFragment = NecessaryCostFragment.newInstance(carModelBean)
        necessaryCostFragment!!.onNecessaryCostChangedListener = listener
        supportFragmentManager.beginTransaction().replace(R.id.flCost, necessaryCostFragment!!).commitAllowingStateLoss();
    }

    override fun onViewClick(v: View) {
        when(v.id) {
            R.id.ivBack -> finish()
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<CustomTabLayout>(R.id.tabPayMethod).setOnTabSelectListener {
            // The selected tab of the payment_method labels is handed to the calculator fragment.
            calculatorFragment.setPaymentMethod(it)
        }
        // The isInitialized check skips touches that arrive before initFragments has run.
        // Returning false lets the scroll view still handle the touch and scroll.
        findViewById<ScrollView>(R.id.scrollView).setOnTouchListener { v, event ->
            if (::calculatorFragment.isInitialized) {
                calculatorFragment.onRootViewTouch(v)
            }
            false
        }
        findViewById<ScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener {
            // Refresh is enabled only when scrollY is 0, so a downward drag in the middle of the
            // page scrolls instead of starting a refresh.
            swipeRefreshLayout.isEnabled = findViewById<ScrollView>(R.id.scrollView).scrollY == 0
        }
    }

    override fun doNetWork() {

    }

    override fun getTitleBarId(): Int {
        return 0
    }

    /**
     * Reloads both data fragments and hides their progress indicators, skipping any fragment that
     * is detached.
     */
    override fun onRefreshBegin() {
        if (!calculatorFragment.isDetached) {
            calculatorFragment.doNetWork()
            calculatorFragment.dismissProgress()
        }

        if (!necessaryCostFragment!!.isDetached) {
            necessaryCostFragment!!.doNetWork()
            necessaryCostFragment!!.dismissProgress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK != resultCode) return

        // Only the model picker started by CarModelSelectFragment uses this code.
        if (REQUEST_CODE_SELECT_CAR == requestCode) {
            if (null == data) return

            // The picker's "business_data" replaces the whole series JSON; a missing extra throws
            // here.
            carSeriesJson = data.getStringExtra("business_data")!!
            initCarInfo()

            // The header and cost fragments are rebuilt from the new model. The calculator
            // fragment stays and only reloads, with the naked price field set to the model's
            // directivePrice.
            initCarModelFragment()
            initCostFragment()

            findViewById<EditText>(R.id.etNakedPrice).setText(carModelBean.directivePrice)
            if (!calculatorFragment.isDetached) {
                calculatorFragment.doNetWork()
                calculatorFragment.dismissProgress()
            }
        }
    }
}
