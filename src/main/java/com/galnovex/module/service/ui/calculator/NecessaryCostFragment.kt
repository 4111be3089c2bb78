/*
 * Shows the fixed costs of buying the car chosen in the calculator, namely purchase tax, travel
 * tax, insurance, licence fee and excise tax, and reports their sum. A server reply seeds every
 * row. The travel tax and insurance rows can then be changed through a picker whose option lists
 * are fetched the first time they are needed and then kept. The purchase tax row is rebuilt
 * whenever the activity's calculator fragment reports a new naked price. After every change the
 * total is built by parsing the displayed row texts, shown, and sent to
 * onNecessaryCostChangedListener.
 */
package com.galnovex.module.service.ui.calculator

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.galnovex.business.bean.CarModelBean
import com.galnovex.common.base.BaseFragment
import com.galnovex.common.utils.NumberUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.view.CommonItemSubtitleView
import com.galnovex.common.view.CommonItemView
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.NecessaryCostBean
import com.galnovex.module.service.bean.TravelTaxInsuranceListBean
import com.galnovex.module.service.presenter.INecessaryCostPresenter
import com.galnovex.module.service.presenter.impl.NecessaryCostPresenterImpl
import kotlinx.android.synthetic.main.fragment_necessary_cost.*

/**
 * 必要费用Fragment（购置车辆）
 */
class NecessaryCostFragment : BaseFragment<INecessaryCostPresenter>(), INecessaryCostPresenter.INecessaryCostView {

    // Fee type codes, compared against definitionType in the cost reply and against type in the
    // picker lists.
    companion object {

        //车船税
        private const val TRAVEL_TAX = 10531002
        //交强险
        private const val INSURANCE = 10531004

        /**
         * Passes the car model under the key "arg_param_obj", and initParam reads it back through
         * mParamObj.
         */
        @JvmStatic
        fun newInstance(param: CarModelBean): NecessaryCostFragment {
            val instance = NecessaryCostFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_param_obj", param)
            instance.arguments = bundle
            return instance
        }
    }

    // Assigned in initView, so setRefreshComplete and the success callbacks only work after the
    // view has been initialised.
    private lateinit var calculatorActivity: FinancialCalculatorActivity

    override fun setRefreshComplete() {
        calculatorActivity.setRefreshComplete()
    }
    // Whether the llCostItem breakdown is shown; it starts folded.
    private var isUnfolded = false
    var onNecessaryCostChangedListener: OnNecessaryCostChangedListener? = null
    // Stays 0 until the first cost reply arrives, and while it is 0 initPurchaseTax writes "0".
    private var purchaseTaxRate = 0.0
    private var carModelBean = CarModelBean()
    // Option lists kept after the first fetch, so later taps open the picker at once with no
    // request.
    private var travelTaxList = listOf<TravelTaxInsuranceListBean>()
    private var insuranceList = listOf<TravelTaxInsuranceListBean>()

    //默认上海
    private var provinceId = 310000

    // Without arguments, carModelBean stays an empty CarModelBean.
    override fun initParam(params: Bundle?) {
        if (params != null) {
            carModelBean = mParamObj as CarModelBean
        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_necessary_cost
    }

    override fun initView(view: View) {
        calculatorActivity = activity as FinancialCalculatorActivity
        // Registers this fragment as the price listener on the activity's calculator fragment.
        calculatorActivity.calculatorFragment.onNakedPriceChangedListener = (object : FinancialCalculatorFragment.OnNakedPriceChangedListener {
            override fun onNakedPriceChanged(price: Int) {
                // Price changes that arrive while this fragment is not resumed are dropped, so the
                // purchase tax keeps its last value until the next change.
                if (isResumed) {
                    initPurchaseTax(price.toString())
                    initTotalCost()
                }
            }
        })
    }

    override fun initData() {
        // A stored province id replaces the 310000 default, and province.toInt() throws if the
        // stored text is not an integer.
        val province = SPUtils.readString(mContext, "spkey_province_id", "310000")
        provinceId = province.toInt()
    }

    override fun initListener() {
        rlTotalCost.setOnClickListener(this)
        itemTravelTax.setOnClickListener(this)
        itemInsurance.setOnClickListener(this)
    }

    override fun doNetWork() {
        // Asks the presenter for the costs of this model, and the reply arrives in
        // getVehicleTaxInsuranceSucc.
        presenter.getCarTypeAndFeeId(carModelBean.id.toInt())
        showProgress()
    }

    override fun getPresenter(): INecessaryCostPresenter {
        return NecessaryCostPresenterImpl(this)
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.rlTotalCost -> {
                // A tap on the total row toggles the breakdown and flips the arrow icon to match.
                isUnfolded = !isUnfolded
                llCostItem.visibility = if (isUnfolded) View.VISIBLE else View.GONE
                ivTotalArrow.setImageResource(if (isUnfolded) R.drawable.ic_arrow_up_grey else R.drawable.ic_arrow_down_grey)
            }
            R.id.itemTravelTax -> {
                // The first tap fetches the list, and getTravelTaxInsuranceListSucc then opens the
                // picker and caches it.
                if (travelTaxList.isNotEmpty()) {
                    showPickerView(travelTaxList)
                } else {
                    presenter.getTravelTaxInsuranceList(carModelBean.carType, provinceId, TRAVEL_TAX)
                    showProgress()
                }
            }
            R.id.itemInsurance -> {
                if (insuranceList.isNotEmpty()) {
                    showPickerView(insuranceList)
                } else {
                    presenter.getTravelTaxInsuranceList(carModelBean.carType, provinceId, INSURANCE)
                    showProgress()
                }
            }
        }
    }

    // Fills every row from the reply and then computes the total.
    override fun getVehicleTaxInsuranceSucc(list: List<NecessaryCostBean>) {
        dismissProgress()
        calculatorActivity.setRefreshComplete()
        // Every entry whose type is not TRAVEL_TAX is written to the insurance row.
        for (item in list) {
            if (item.definitionType == TRAVEL_TAX) {
                initTax(item, itemTravelTax)
            } else {
                initTax(item, itemInsurance)
            }
        }
        // The licence fee, excise tax and purchase tax rate come from the first entry only.
        val currItem = list[0]
        itemLicenseFee.rightText = NumberUtils.formatMoneyThousands(currItem.licensingFee.toString())
        itemSaleTax.rightText = NumberUtils.formatMoneyThousands(currItem.exciseTax.toString())
        // The purchase tax is then set from the guide price before initTotalCost runs, because the
        // total reads the purchase tax row's text.
        purchaseTaxRate = currItem.purchaseTax

        //初始化购置税，默认按厂商指导价计算
        initPurchaseTax(carModelBean.directivePrice)
        //计算全部费用
        initTotalCost()
    }

    // Divides the price by ten times the rate with a scale of 0. For example, a rate of 1.17 gives
    // a divisor of 11.7, so a price of 117000 gives 10000.
    private fun initPurchaseTax(price: String) {
        if (purchaseTaxRate > 0) {
            val taxRate = NumberUtils.multiply(purchaseTaxRate, 10.00)
            itemPurchaseTax.rightText = NumberUtils.formatMoneyThousands(NumberUtils.divide(price, taxRate.toString(), 0))
        } else {
            itemPurchaseTax.rightText = "0"
        }
    }

    /**
     * 计算总费用
     */
    private fun initTotalCost() {
        // Adds up the parsed text of the five rows, so the total always matches what is displayed
        // and not some separate stored value.
        var allFee: Int
        allFee = getItemViewAmount(itemPurchaseTax)
        allFee += getItemViewAmount(itemTravelTax)
        allFee += getItemViewAmount(itemInsurance)
        allFee += getItemViewAmount(itemLicenseFee)
        allFee += getItemViewAmount(itemSaleTax)
        tvTotalCost.text = NumberUtils.formatMoneyThousands(allFee.toString())
        // The listener gets the formatted total with its commas removed and parsed back into an
        // Int.
        onNecessaryCostChangedListener?.onNecessaryCostChanged(NumberUtils.parseInt(tvTotalCost.text.toString().replace(",", "")))
    }

    // A custom fee above 0 is used in place of the standard currencyFee, and the subtitle records
    // which definition was applied.
    private fun initTax(item: NecessaryCostBean, itemView: CommonItemSubtitleView) {
        itemView.rightText = NumberUtils.formatMoneyThousands(
                (if (item.customFee > 0) {
                    item.customFee
                } else {
                    item.currencyFee
                }).toString())
        itemView.subTitle = item.definitionName
    }

    override fun getTravelTaxInsuranceListSucc(list: List<TravelTaxInsuranceListBean>) {
        dismissProgress()
        showPickerView(list)
    }

    // Uses the type of the first entry to decide which row and cache the list belongs to.
    private fun showPickerView(feeList: List<TravelTaxInsuranceListBean>) {
        val factory = PickerViewFactory.getInstance(activity)
        val optionsPickerView = factory.optionsPickerView
        optionsPickerView.setPicker(feeList)
        // A fresh view that no screen shows, kept when the type matches neither code, so a
        // selection in that case changes nothing visible.
        var currView = CommonItemSubtitleView(mContext)
        var defaultPosition = 0
        val type = feeList[0].type
        val title: String
        when (type) {
            TRAVEL_TAX -> {
                travelTaxList = feeList
                title = getString(R.string.travel_tax)
                currView = itemTravelTax
                // Preselects the entry whose definitionName equals the row's current subtitle, and
                // falls back to position 0 when none matches.
                if (!TextUtils.isEmpty(currView.subTitle)) {
                    for (index in travelTaxList.indices) {
                        if (itemTravelTax.subTitle == travelTaxList[index].definitionName) {
                            defaultPosition = index
                            break
                        }
                    }
                }
            }
            INSURANCE -> {
                insuranceList = feeList
                title = getString(R.string.traffic_insurance)
                currView = itemInsurance
                if (!TextUtils.isEmpty(currView.subTitle)) {
                    for (index in insuranceList.indices) {
                        if (itemInsurance.subTitle == insuranceList[index].definitionName) {
                            defaultPosition = index
                            break
                        }
                    }
                }
            }
            else -> {
                // An unknown type gets an empty picker title.
                title = ""
            }
        }
        // Sets the starting selection, the title and the selection listener, then shows the
        // picker.
        optionsPickerView.setSelectOptions(defaultPosition)
        factory.setOptionsPickerViewTitle(title)
        factory.setOnPickerViewSelectListener(object : PickerViewFactory.OnPickerViewSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                // The index options1 looks up the chosen entry in the same list passed to
                // setPicker.
                initTaxOrInsurance(feeList[options1], currView)
            }
        })
        optionsPickerView.show()
    }

    // Uses the same custom-fee-first rule as initTax, then recomputes the total so the new fee is
    // counted.
    private fun initTaxOrInsurance(bean: TravelTaxInsuranceListBean, itemView: CommonItemSubtitleView) {
        itemView.rightText = NumberUtils.formatMoneyThousands((if (bean.customFee > 0) {
            bean.customFee
        } else {
            bean.currencyFee
        }).toString())
        itemView.subTitle = bean.definitionName
        initTotalCost()
    }

    /**
     * 获取除发票价外，各项费用总金额，计算总费用使用
     */
    private fun getItemViewAmount(itemView: CommonItemSubtitleView): Int {
        // Commas from the thousands format are removed before parsing.
        val text = itemView.rightText
        return NumberUtils.parseInt(text.replace(",", ""))
    }

    /**
     * 获取除发票价外，各项费用总金额，计算总费用使用
     */
    private fun getItemViewAmount(itemView: CommonItemView): Int {
        // Overload for the plain licence fee and excise tax rows, and it parses them the same way.
        val text = itemView.rightText
        return NumberUtils.parseInt(text.replace(",", ""))
    }

    // Receives the whole-unit total every time any fee row changes.
    interface OnNecessaryCostChangedListener {
        fun onNecessaryCostChanged(amount: Int)
    }
}
