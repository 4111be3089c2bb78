/*
 * Works out car financing: the user picks a lender, one of its schemes, a down-payment ratio and a
 * repayment period, and the presenter returns the monthly instalment, interest and rate. Loading
 * is a chain: doNetWork asks for institutions, the institution reply picks the first one and asks
 * for its schemes, and the scheme reply picks the first scheme, sets up both seek bars and asks
 * for the instalment. nakedPrice, downPaymentRate and loanAmount are shared by every path, and
 * initLoanAmount recomputes the loan from the first two. Price edits go through a 500 ms debounce
 * in handler before a new request is sent.
 */
package com.galnovex.module.service.ui.calculator

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnovex.business.bean.CarModelBean
import com.galnovex.common.base.BaseFragment
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.NumberUtils
import com.galnovex.common.view.CommonItemView
import com.galnovex.module.service.R
import com.galnovex.module.service.adapter.FinancialInstitutionAdapter
import com.galnovex.module.service.adapter.FinancialSchemeAdapter
import com.galnovex.module.service.bean.FinancialInstitutionBean
import com.galnovex.module.service.bean.FinancialSchemeBean
import com.galnovex.module.service.bean.MonthlyInstallmentBean
import com.galnovex.module.service.presenter.IFinancialCalculatorPresenter
import com.galnovex.module.service.presenter.impl.FinancialCalculatorPresenterImpl
import com.galnovex.module.service.view.FinancialSeekbarView

/**
 * Serves as the presenter's view. initView casts the host activity to FinancialCalculatorActivity,
 * so the fragment only works inside that activity.
 */
class FinancialCalculatorFragment() : BaseFragment<IFinancialCalculatorPresenter>(),
    IFinancialCalculatorPresenter.IFinancialCalculatorView {
    /**
     * 分期期数（多期）
     */
    private var repaymentPeriod = listOf<String>()


    /**
     * 金融机构列表
     */
    private var institutionList = listOf<FinancialInstitutionBean>()

    /**
     * 金融机构id
     */
    private var institutionId = 0

    /**
     * 分期方案列表
     */
    private var schemeAdapter = FinancialSchemeAdapter()

    /**
     * 金融机构列表
     */
    private var institutionAdapter = FinancialInstitutionAdapter()

    /**
     * 分期方案id
     */
    private var schemeId = 0

    /**
     * 最小首付
     */
    private var minDownPayment = 0

    /**
     * 记录上次刷新的首付比例，用于判断金融方案变更是否更新首付比例,默认-1 初次加载时当做相同不刷新首付金额
     */
    private var lastMinDownPayment = -1
    /**
     * Set from outside and called with the parsed price after each debounced edit of the naked
     * price field.
     */
    var onNakedPriceChangedListener: OnNakedPriceChangedListener? = null

    /**
     * 首付占比
     */
    private var downPaymentRate = 0
    /**
     * Amount financed, derived in initLoanAmount and sent to getMonthlyInstallment by both the
     * debounce handler and getInstallmentDetail.
     */
    private var loanAmount = 0
    private var carModelBean = CarModelBean()
    private var nakedPrice = 0

    /**
     * Used as the message code: removeMessages with it cancels a pending debounce before a new one
     * is posted.
     */
    private var MSG_INPUT_END = 0
    /**
     * Created with no Looper, so it posts to the thread that builds the fragment; handleMessage
     * then touches views on that thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The text carries thousands separators, so commas are stripped before parsing. The
            // fraction is dropped by toInt. The request waits until repaymentPeriod is filled,
            // since the period seek bar's progress indexes it.
            nakedPrice =
                NumberUtils.parseDouble(msg.obj.toString().replace(",", "")).toInt()
            onNakedPriceChangedListener?.onNakedPriceChanged(nakedPrice)
            initLoanAmount()
            if (repaymentPeriod.isEmpty()) return
            presenter.getMonthlyInstallment(
                loanAmount,
                NumberUtils.parseInt(repaymentPeriod[requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPeriod).progress]),
                institutionId,
                schemeId
            )
        }
    }


    /**
     * When params is null, carModelBean keeps its default and nakedPrice stays 0. The directive
     * price is parsed as a double and its fraction is dropped.
     */
    override fun initParam(params: Bundle?) {
        params?.let {
            carModelBean = mParamObj as CarModelBean
            nakedPrice = NumberUtils.parseDouble(carModelBean.directivePrice).toInt()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_financial_calculator
    }

    override fun initView(view: View) {
        val llManager = LinearLayoutManager(mContext)
        llManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerInstitution).layoutManager =
            llManager
        requireView().findViewById<RecyclerView>(R.id.recyclerInstitution).adapter =
            institutionAdapter
        //分期方案
        val typeLlManager = LinearLayoutManager(mContext)
        typeLlManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerInstallmentType).layoutManager =
            typeLlManager
        requireView().findViewById<RecyclerView>(R.id.recyclerInstallmentType).adapter =
            schemeAdapter

        (activity as FinancialCalculatorActivity).let {
            // Kept so setRefreshComplete and the instalment reply can end the activity's refresh
            // state.
            calculatorActivity = it
            // Shows the full-payment total as naked price plus the necessary cost. The text only
            // changes while this fragment is resumed.
            it.necessaryCostFragment?.onNecessaryCostChangedListener = (object :
                NecessaryCostFragment.OnNecessaryCostChangedListener {
                override fun onNecessaryCostChanged(amount: Int) {
                    if (isResumed) {
                        requireView().findViewById<TextView>(R.id.tvFullAmount).text =
                            NumberUtils.formatMoneyThousands((nakedPrice + amount).toString())
                    }
                }
            })
        }


    }

    /**
     * The price is shown with thousands separators; the debounce handler strips the commas again
     * when it parses an edit.
     */
    override fun initData() {
        requireView().findViewById<EditText>(R.id.etNakedPrice).setText(
            NumberUtils.formatMoneyThousands(nakedPrice.toString())
        )

    }


    override fun onViewClick(v: View) {
        when (v.id) {
            // Focuses the price field, moves the cursor to the end and asks CommonUtils to toggle
            // the keyboard.
            R.id.ivEditPrice -> {
                requireView().findViewById<EditText>(R.id.etNakedPrice).requestFocus()
                requireView().findViewById<EditText>(R.id.etNakedPrice)
                    .setSelection(requireView().findViewById<EditText>(R.id.etNakedPrice).text.length)
                CommonUtils.openOrHideKeyBoard(mContext)
            }
        }
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivEditPrice).setOnClickListener(this)
        // Marks only the tapped lender as selected and reloads its schemes. The scheme reply then
        // selects that lender's first scheme and requests the instalment.
        institutionAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.data as List<FinancialInstitutionBean>).forEachIndexed { index, bean ->
                bean.isSelected = index == position
            }
            adapter.notifyDataSetChanged()
            institutionId = (adapter.data[position] as FinancialInstitutionBean).bankId

            presenter.getFinancialSchemeList(institutionId)
            showProgress()
        }
        //分期方案点击
        schemeAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.data as List<FinancialSchemeBean>).forEachIndexed { index, bean ->
                bean.isSelected = index == position
            }
            adapter.notifyDataSetChanged()
            val scheme = adapter.data[position] as FinancialSchemeBean
            // The scheme id sent with each instalment request comes from confgiId.
            schemeId = scheme.confgiId
            // The seek bars are rebuilt for the new scheme before the request, so the period index
            // read in getInstallmentDetail fits the new period list.
            initInstallment(scheme)
            getInstallmentDetail()
        }
        requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPaymentRatio)
            .setOnSeekBarTouchListener(
                object : FinancialSeekbarView.OnSeekBarTouchListener {
                    // Progress is an offset from the scheme minimum. With a minimum of 20 and
                    // progress 10, the label reads 30% and downPaymentRate becomes 30. The loan is
                    // recomputed while dragging, but a request is sent only when the touch stops.
                    override fun onProgressChanged(progress: Int) {
                        requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPaymentRatio)
                            .setText("${(minDownPayment + progress)}%")
                        downPaymentRate = minDownPayment + progress
                        initLoanAmount()
                    }

                    override fun onStopTrackingTouch(progress: Int) {
                        getInstallmentDetail()
                    }
                })
        requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPeriod)
            .setOnSeekBarTouchListener(
                object : FinancialSeekbarView.OnSeekBarTouchListener {
                    // setMax(size - 1) in initInstallment keeps progress a valid index into
                    // repaymentPeriod. The rate cell is blanked until the next reply arrives.
                    override fun onProgressChanged(progress: Int) {
                        requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPeriod)
                            .setText("${repaymentPeriod[progress]}期")
                        requireView().findViewById<CommonItemView>(R.id.itemSaleTax).setRightText("--")
                    }

                    override fun onStopTrackingTouch(progress: Int) {
                        getInstallmentDetail()
                    }
                })
        requireView().findViewById<EditText>(R.id.etNakedPrice).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each change cancels the pending message and posts a new one 500 ms later, so only
            // the text left after a 500 ms pause is parsed and sent.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                handler.removeMessages(MSG_INPUT_END)
                val msg = Message.obtain()
                msg.what = MSG_INPUT_END
                msg.obj = s
                handler.sendMessageDelayed(msg, 500L)
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
    }

    /**
     * 获取分期详细数据
     */
    private fun getInstallmentDetail() {
        // Returns before any scheme has filled the period list, so the period seek bar's progress
        // is not read as an index too early.
        if (repaymentPeriod.isEmpty()) return
        presenter.getMonthlyInstallment(
            loanAmount,
            NumberUtils.parseInt(repaymentPeriod[requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPeriod).progress]),//用户选择分期数目
            institutionId,
            schemeId

        )
        // The progress shown here is dismissed in getMonthlyInstallmentSucc.
        showProgress()
    }

    /**
     * Starts the load chain. Institutions, then schemes, then the instalment follow through the
     * success callbacks below.
     */
    override fun doNetWork() {
        presenter.getFinancialInstitutionList()
        showProgress()
    }

    override fun getPresenter(): IFinancialCalculatorPresenter {
        return FinancialCalculatorPresenterImpl(this)
    }

    /**
     * 获取金融机构信息成功
     */
    override fun getFinancialInstitutionListSuc(list: List<FinancialInstitutionBean>) {
        // Expects at least one institution and selects the first by default.
        institutionList = list
        //默认第一个
        institutionId = list[0].bankId
        list[0].isSelected = true
        institutionAdapter.setNewDatas(list)
        // The progress from doNetWork stays visible through this request and the instalment
        // request that follows it.
        presenter.getFinancialSchemeList(institutionId)
    }

    /**
     * 金融分期方案信息
     */
    override fun getFinancialSchemeListSuc(list: List<FinancialSchemeBean>) {
        // Expects at least one scheme. The first is selected and set up just as a tap on it would
        // be.
        val first = list[0]
        schemeId = first.confgiId
        first.isSelected = true
        schemeAdapter.setNewDatas(list)
        initInstallment(first)
        getInstallmentDetail()
    }

    /**
     * Sets up both seek bars from the scheme and, only when the minimum down payment changes after
     * the first load, resets the rate and the loan.
     */
    private fun initInstallment(schemeBean: FinancialSchemeBean) {
        minDownPayment = schemeBean.downPaymentMin.toInt()
        // The ratio bar spans the scheme's minimum to maximum down payment, and its label starts
        // at the minimum.
        requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPaymentRatio)
            .setMaxMin(schemeBean.downPaymentMax.toInt(), minDownPayment, 1)
        requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPaymentRatio)
            .setText("${schemeBean.downPaymentMin}%")

        //分几期
        repaymentPeriod = schemeBean.nper.split(",")
        // nper is comma separated, so "12,24,36" gives three entries, a maximum progress of 2 and
        // a first label of "12期".
        if (repaymentPeriod.isNotEmpty()) {
            requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPeriod)
                .setMax(repaymentPeriod.size - 1)
            requireView().findViewById<FinancialSeekbarView>(R.id.seekBarPeriod)
                .setText("${repaymentPeriod[0]}期")
        }

        //最低首付变化且非初次加载时，才初始化贷款金额
        if (minDownPayment != lastMinDownPayment&&lastMinDownPayment!=-1) {
            // Moving from a scheme with a 20% minimum to one with 30% sets the rate to 30 and
            // recomputes the loan at that rate.
            downPaymentRate = minDownPayment
            initLoanAmount()
        }
        // Recorded after the check, so the next scheme change is compared with this scheme's
        // minimum.
        lastMinDownPayment = minDownPayment
    }

    /**
     * Blanks the total and monthly amounts until the next reply, then computes the loan with
     * integer math. The down payment is price minus loan, so truncation adds to it: 99999 at 30%
     * gives 99999 * 70 / 100 = 69999 loan and 30000 down.
     */
    private fun initLoanAmount() {
        //重置月供，利息
        requireView().findViewById<TextView>(R.id.tvTotalAmount).text = "--"
        requireView().findViewById<TextView>(R.id.tvMonthlyAmount).text = "--"
        loanAmount = nakedPrice * (100 - downPaymentRate) / 100
        requireView().findViewById<TextView>(R.id.tvLoanAmount).text =
            NumberUtils.formatMoneyThousands(loanAmount.toString())
        //根据用户首付，计算首付金额
        val downPayment =
            NumberUtils.formatMoneyThousands(
                NumberUtils.subtract(
                    nakedPrice,
                    loanAmount
                ).toString()
            )
        requireView().findViewById<TextView>(R.id.tvDownPayment).text = downPayment
    }

    /**
     * Assigned in initView; setRefreshComplete called before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var calculatorActivity: FinancialCalculatorActivity

    override fun setRefreshComplete() {
        calculatorActivity.setRefreshComplete()
    }

    /**
     * The total is the naked price plus the returned interest, and the monthly figure is
     * bean.result. The rate is multiplied by 100 to a percentage before numberToDecimal formats
     * it.
     */
    override fun getMonthlyInstallmentSucc(bean: MonthlyInstallmentBean) {
        calculatorActivity.setRefreshComplete()
        dismissProgress()
        //更新UI
        requireView().findViewById<TextView>(R.id.tvTotalAmount).text =
            NumberUtils.formatMoneyThousands(
                NumberUtils.add(
                    NumberUtils.parseDouble(nakedPrice.toString()),
                    bean.interest
                ).toString()
            )
        requireView().findViewById<TextView>(R.id.tvMonthlyAmount).text =
            NumberUtils.formatMoneyThousands(bean.result.toString())
        requireView().findViewById<CommonItemView>(R.id.itemSaleTax).setRightText(
            NumberUtils.numberToDecimal(
                NumberUtils.multiply(bean.rate, 100.0)
                    .toString(), 2
            )
        )


    }

    /**
     * 根视图触摸事件
     */
    fun onRootViewTouch(v: View) {
        // Acts only while the keyboard is open: it closes the keyboard and clears the price
        // field's focus, so the caret stops showing.
        if (CommonUtils.isOpenKeyBoard(mContext)) {
            CommonUtils.closeKeyBoard(mContext)
            requireView().findViewById<EditText>(R.id.etNakedPrice).clearFocus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending debounce, so handleMessage does not run requireView after the fragment
        // is destroyed.
        handler.removeMessages(MSG_INPUT_END)
    }

    /**
     * 新车车裸价变化监听
     */
    interface OnNakedPriceChangedListener {
        /**
         * 新车裸价变化回调
         */
        fun onNakedPriceChanged(price: Int)
    }

    /**
     * 支付方式 0 全款 1 贷款
     */
    fun setPaymentMethod(type: Int) {
        // Type 0 shows only the full-amount block. Any other value shows the loan amount and the
        // loan section.
        if (type == 0) {
            requireView().findViewById<RelativeLayout>(R.id.rlLoanAmount).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llLoan).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llFullAmount).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlLoanAmount).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llLoan).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llFullAmount).visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param: CarModelBean) =
            FinancialCalculatorFragment().apply {
                arguments = Bundle().apply {
                    // The car model travels as a Serializable argument; initParam casts mParamObj
                    // to CarModelBean.
                    putSerializable("arg_param_obj", param)
                }
            }

    }

}
