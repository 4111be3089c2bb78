/*
 * Shows the car series and the chosen model from a JSON parameter string, and lets the user pick
 * another model. initParam parses the series and marks the model whose id matches. initData then
 * fills the image and text views from that state. A click on the model row opens
 * CarSeriesSelectActivity through the host activity, which receives the result.
 */
package com.galnovex.module.service.ui.calculator

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.galnovex.business.bean.CarModelBean
import com.galnovex.common.base.BaseFragment
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.JsonUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.ui.CarSeriesSelectActivity

class CarModelSelectFragment : BaseFragment<IBasePresenter>() {
    /**
     * Replaced in initParam; the empty default gives initData a bean to read when no parameters
     * arrive.
     */
    private  var carSeries = CarModelBean()

    private var selectedModelName = ""

    /**
     * Must equal the host's request code, because the result comes back to
     * FinancialCalculatorActivity.onActivityResult and not to this fragment.
     */
    private val REQUEST_CODE_SELECT_CAR = 16

    private var modelId = ""

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_car_model_select
    }

    override fun initView(view: View?) {
    }

    override fun initParam(params: Bundle?) {
        params?.let {
            // If Gson returns null, an empty bean is used instead.
            carSeries = Gson().fromJson(JsonUtils.getJsonStr(mParamStr,"modelList"),CarModelBean::class.java) ?: CarModelBean()

            val selectedId = JsonUtils.getJsonStr(mParamStr,"id")
            // Every model whose id equals the "id" value is checked. With several matches the last
            // one's title and id remain, and with no match both stay empty strings.
            carSeries.modelList?.forEach {
                if (it.id == selectedId) {
                    it.isChecked = true
                    selectedModelName = it.title
                    modelId = it.id
                }
            }
        }
    }

    override fun initData() {
        GlideUtils.loadImage(mContext, carSeries.imageUrl , requireView().findViewById<ImageView>(R.id.ivCar))
        requireView().findViewById<TextView>(R.id.tvSeriesName).text = carSeries.brandName +"-"+carSeries.title
        requireView().findViewById<TextView>(R.id.tvModelName).text = selectedModelName
    }

    override fun initListener() {
        requireView().findViewById<RelativeLayout>(R.id.rlCarModel).setOnClickListener(this)
    }

    override fun onViewClick(v: View) {
        when(v.id) {
            R.id.rlCarModel -> {
                activity?.let {
                    // The cast ties this fragment to FinancialCalculatorActivity as its host.
                    // Starting the picker from the activity routes the result to the activity's
                    // onActivityResult.
                    val calculatorActivity = it as FinancialCalculatorActivity
                    if(!calculatorActivity.isFinishing) {
                        // The current model id goes to the picker as "business_id".
                        calculatorActivity.startActivityForResult(Intent(mContext,CarSeriesSelectActivity::class.java)
                            .putExtra("business_id" , modelId),REQUEST_CODE_SELECT_CAR)
                    }
                }
            }
        }
    }

    override fun doNetWork() {
    }

    companion object {
        @JvmStatic
        fun newInstance(param: String): CarModelSelectFragment {
            val fragment = CarModelSelectFragment()
            val args = Bundle()
            args.putString("arg_param_str", param)
            fragment.arguments = args
            return fragment
        }
    }

}
