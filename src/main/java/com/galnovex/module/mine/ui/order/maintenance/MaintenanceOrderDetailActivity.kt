/*
 * Shows one maintenance order, lets the user pick coupons and pay for it, and offers a way to book
 * the car's return. Two presenters, one that loads the order and one that handles coupons, sit
 * inside a single composite presenter, and their success callbacks come back to this activity.
 * Loading the order fills every row, and the order's status and payStatus decide which panels
 * appear. An order waiting for payment then triggers a coupon fetch, and that result turns on the
 * coupon picker. The picker's result updates the shown total and stores coupon IDs, and a local
 * broadcast from the payment library reports the payment outcome. On success the order is reloaded
 * and the chosen coupons are written off.
 */
package com.galnovex.module.mine.ui.order.maintenance

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.galnovex.business.bean.SelectCouponBean
import com.galnovex.business.bean.SelectCouponParam
import com.galnovex.business.presenter.ISelectCouponPresenter
import com.galnovex.business.presenter.impl.SelectCouponPresenterImpl
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IMultiFuncPresenter
import com.galnovex.common.base.MultiFuncPresenterImp
import com.galnovex.common.bean.CouponBean
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.GlideUtils
import com.galnovex.common.utils.NumberUtils
import com.galnovex.common.view.CommonItemView
import com.galnovex.common.widget.GlideRoundTransform
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.MaintainItemAdapter
import com.galnovex.module.mine.adapter.MaintainPartAdapter
import com.galnovex.module.mine.bean.MaintenanceOrderDetailBean
import com.galnovex.module.mine.constant.MineConstants
import com.galnovex.module.mine.presenter.IMaintenanceOrderDetailPresneter
import com.galnovex.module.mine.presenter.impl.MaintenanceOrderDetailPresenterImpl
import com.galnovex.module.mine.view.MaintenanceProgressView
import com.galnovex.pay.bean.PayParam
import com.galnovex.pay.bean.PayResponse
import com.galnovex.pay.utils.GalnoVexPay

/**
 * Registered with ARouter under the maintenance order detail path, so callers open it by route and
 * pass the order id in the "business_id" extra.
 */
@Route(path = RouterPath.ACTIVITY_MINE_MAINTENANCE_ORDER_DETAIL)
class MaintenanceOrderDetailActivity : BaseActivity<IMultiFuncPresenter>(),
    IMaintenanceOrderDetailPresneter.IMaintenanceOrderDetailView, ISelectCouponPresenter.ISelectCouponView {
    /**
     * Order whose details are shown; stays 0 until initParam reads it.
     */
    private var orderId: Int = 0
    /**
     * Assigned only in getPresenter, so every query and coupon call depends on that having run
     * first.
     */
    private lateinit var orderDetailPresenter: IMaintenanceOrderDetailPresneter
    private lateinit var couponPresenter: ISelectCouponPresenter
    /**
     * Registered in initListener and unregistered in onDestroy.
     */
    private lateinit var receiver: BroadcastReceiver
    /**
     * Last loaded order; null until the first successful query, so the click handlers wrapped in
     * let do nothing before then.
     */
    private var detailBean: MaintenanceOrderDetailBean? = null
    /**
     * Set by getCouponListSucc and replaced by the picker's result, so each picker launch receives
     * the previous selection back.
     */
    private lateinit var selectCouponBean: SelectCouponBean
    /**
     * IDs of the coupons chosen in the picker; they are written off only after a successful
     * payment broadcast, and the step is skipped when the list is empty.
     */
    private var couponIdList: List<String> = ArrayList()
    /**
     * Order amount after subtracting the chosen coupons, floored at zero; reset to disAmount on
     * every order load.
     */
    private var totalAmount = 0.0
    /**
     * Localized repair-type label derived from repairTypeCode; it is also sent as goodsName in the
     * payment parameters.
     */
    private var maintenanceType = ""
    /**
     * Matched in onActivityResult to recognise the coupon picker's result.
     */
    private val REQUEST_CODE_SELECT_COUPON = 16

    override fun bindLayout(): Int {
        return R.layout.activity_maintenance_order_detail
    }

    /**
     * Builds both presenters and registers them with one composite. The two lateinit presenter
     * fields are assigned only here, so this must run before doNetWork, the payment receiver or
     * any coupon call.
     */
    override fun getPresenter(): IMultiFuncPresenter {
        val presenter = MultiFuncPresenterImp()
        orderDetailPresenter = MaintenanceOrderDetailPresenterImpl(this)
        couponPresenter = SelectCouponPresenterImpl(this)
        presenter.addPresenter(orderDetailPresenter)
        presenter.addPresenter(couponPresenter)
        return presenter
    }

    override fun initParam(params: Bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a caller that omits the id queries
        // order 0.
        orderId = params.getInt("business_id")
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_order_detail))
    }

    override fun onViewClick(v: View?) {
        // The !! throws if a null view is passed in.
        when (v!!.id) {
            R.id.tvConsultant -> {//客户专员
                detailBean?.let {
                    CommonUtils.callPhone(this, it.counselorPhone)
                }
            }
            R.id.btnPay -> {//立即支付
                detailBean?.let {
                    val payParam = PayParam().apply {
                        dealerType = "10081001"//销售平台
                        dealerCode = "CCN03BT"//经销商代码
                        billType = "20341004"//单据类型
                        billCode = it.roNo//单据编码，传保养返回的roNo
                        amount = "0.01"//支付金额
                        payDevice = "2"//支付设备
                        goodsName = maintenanceType//业务名称
                        goodsId = "123"//业务唯一id
                        goodsNum = "1"//业务数量
                    }
                    // The payment library returns no result here; the outcome arrives later
                    // through the local broadcast registered in initListener.
                    GalnoVexPay.getInstance().pay(this, payParam)
                }
            }
            R.id.tvComment -> {//评价
                showToast(getString(R.string.function_unopened))
            }
            R.id.itemMaintenanceType -> {//维修说明
                // Opens the appointment detail for the same order id, with is_from_list set to
                // false.
                val bundle = Bundle().apply {
                    putInt("business_id", orderId)
                    putBoolean("is_from_list", false)
                }
                startActivity("/service/maintenance/appointment/detail", bundle)
            }
            R.id.btnReturnCar -> {//预约还车
                detailBean?.let {
                    // Sends the plate number, dealer code and dealer name from the loaded order as
                    // extras.
                    startActivity(
                        Intent(this, CarReturnAppointmentActivity::class.java)
                            .putExtra("car_info", it.licenseNo)
                            .putExtra("param_dealer_code", it.dealerCode)
                            .putExtra("param_dealer_nane", it.dealerName)
                    )
                }
            }
        }
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvConsultant).setOnClickListener(this)
        findViewById<Button>(R.id.btnPay).setOnClickListener(this)
        findViewById<TextView>(R.id.tvComment).setOnClickListener(this)
        findViewById<CommonItemView>(R.id.itemMaintenanceType).setOnClickListener(this)
        findViewById<Button>(R.id.btnReturnCar).setOnClickListener(this)

        // Receives the payment outcome. It always toasts the message, and only on result code
        // 10451004, which the inline comment marks as success, does it update state.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                (intent.getSerializableExtra("param_pay_response") as PayResponse).let {
                    Toast.makeText(mContext, it.message, Toast.LENGTH_SHORT).show()
                    if (it.resultCode == 10451004) {//支付成功
                        // -1 equals Activity.RESULT_OK, so the screen that opened this one
                        // receives an OK result once payment succeeds.
                        setResult(-1)
                        // Reloads the order so its new payStatus switches the layout to the paid
                        // branch.
                        doNetWork()
                        if (couponIdList.isNotEmpty()) {
                            couponPresenter.writeOffCoupon(couponIdList)
                            showProgress()
                        }
                    }
                }
            }
        }
        // LocalBroadcastManager delivers only in-process broadcasts, so the payment result reaches
        // this receiver only if the sender uses the same action string.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"))
    }

    override fun doNetWork() {
        // The result arrives in queryMaintenanceOrderDetailSucc.
        orderDetailPresenter.queryMaintenanceOrderDetail(orderId)
        showProgress()
    }

    /**
     * A null bean leaves the screen and detailBean unchanged.
     */
    override fun queryMaintenanceOrderDetailSucc(bean: MaintenanceOrderDetailBean?) {
        bean?.let {
            detailBean = it
            // Resetting here drops any coupon subtraction shown before the reload.
            totalAmount = it.disAmount
            findViewById<MaintenanceProgressView>(R.id.progressView).initProgress(it.status)
            // A null or unlisted code leaves maintenanceType at its previous value, which is empty
            // on the first load.
            it.repairTypeCode?.let { code ->
                when (code) {
                    "12061001" -> {//一般维修
                        maintenanceType = mContext.getString(R.string.maintenance_type_general_repair)
                    }
                    "12061002" -> {//重大维修
                        maintenanceType = mContext.getString(R.string.maintenance_type_important_repair)
                    }
                    "12061003" -> {//常规保养
                        maintenanceType = mContext.getString(R.string.maintenance_type_routine)
                    }
                    "12061004" -> {//售前保养
                        maintenanceType = mContext.getString(R.string.maintenance_type_pre_sale_repair)
                    }
                }
            }
            findViewById<CommonItemView>(R.id.itemMaintenanceType).setLeftText(maintenanceType)
            findViewById<TextView>(R.id.tvOrderNo).text = it.roNo
            findViewById<CommonItemView>(R.id.itemCarInfo).setRightText("${it.modelName} ${it.licenseNo}")
            findViewById<CommonItemView>(R.id.itemMileage).setRightText("${it.inMileage.toString()}KM")
            findViewById<CommonItemView>(R.id.itemEnterDate).setRightText(
                DateFormatUtils.longToStr(
                    it.roCreateDate, "yyyy-MM-dd HH:mm"
                )
            )
            // A completed order shows its actual deliveryDate under the completed-time label. Any
            // other status shows endTimeSupposed under the predicted-delivery label.
            if (MineConstants.MAINTENANCE_ORDER_STATUS_COMPLETED == it.status) {//已完成
                findViewById<CommonItemView>(R.id.itemDeliveryDate).setLeftText(getString(R.string.completed_time))
                findViewById<CommonItemView>(R.id.itemDeliveryDate).setRightText(
                    DateFormatUtils.longToStr(
                        it.deliveryDate, "yyyy-MM-dd HH:mm"
                    )
                )
            } else {
                findViewById<CommonItemView>(R.id.itemDeliveryDate).setLeftText(getString(R.string.predict_delivery_time))
                findViewById<CommonItemView>(R.id.itemDeliveryDate).setRightText(
                    DateFormatUtils.longToStr(
                        it.endTimeSupposed, "yyyy-MM-dd HH:mm"
                    )
                )
            }
            findViewById<CommonItemView>(R.id.itemContact).setRightText("${it.deliverer} ${it.delivererPhone}")
            findViewById<CommonItemView>(R.id.itemDealer).setRightText(it.dealerName)
            findViewById<TextView>(R.id.tvConsultant).text = it.counselorName
            findViewById<CommonItemView>(R.id.itemAdditional).setRightText("¥ ${it.disAddItemAmount.toString()}")
            // A positive couponAmount is shown as a discount; zero or less shows "未使用" (not used).
            findViewById<CommonItemView>(R.id.itemCoupon).setRightText(if (it.couponAmount > 0) "- ¥ ${it.couponAmount}" else "未使用")
            findViewById<CommonItemView>(R.id.itemAmount).setRightText("¥ ${it.disAmount.toString()}")
            // Joins the next maintenance date and mileage into one line that ends with a note
            // meaning "whichever comes first".
            findViewById<CommonItemView>(R.id.itemNextMaintain).setRightText(
                "${DateFormatUtils.longToStr(it.nextMaintenanceDate, "yyyy-MM-dd")}" +
                        "或${it.nextMaintenanceMileage}KM（以先到为准）"
            )
            findViewById<TextView>(R.id.tvSuggstion).text = it.repairAdvise
            // Each status branch makes only the views it needs visible. A status without a branch
            // keeps the layout's defaults.
            when (it.status) {
                MineConstants.MAINTENANCE_ORDER_STATUS_COMPLETED -> {//已完成
                    // A completed order shows the coupon row only when a coupon was actually
                    // applied, and removes its arrow because the selection can no longer change.
                    if (it.couponAmount == 0.0) {
                        findViewById<CommonItemView>(R.id.itemCoupon).visibility = View.GONE
                    } else {
                        findViewById<CommonItemView>(R.id.itemCoupon).visibility = View.VISIBLE
                    }
                    findViewById<CommonItemView>(R.id.itemCoupon).setArrowVisibility(View.GONE)
                    findViewById<View>(R.id.bottomLine).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llSuggestion).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvComment).visibility = View.VISIBLE
                    findViewById<CommonItemView>(R.id.itemAmount).setLeftText("实付款")
                }
                MineConstants.MAINTENANCE_ORDER_STATUS_WAIT_RETURN -> {
                    findViewById<LinearLayout>(R.id.llSuggestion).visibility = View.VISIBLE
                    // Per the inline comments, 10451001 (awaiting payment) fetches coupons so the
                    // user can choose some. 10451002 (payment in progress) locks the coupon row
                    // and disables the pay button with "支付中..." text. Both cases show the pay bar
                    // with disAmount as the total.
                    when (it.payStatus) {
                        10451001, 10451002 -> {//10451001 待支付，10451002 支付中
                            if (it.payStatus == 10451001) {
                                getCoupons()
                            } else {
                                findViewById<CommonItemView>(R.id.itemCoupon).isClickable = false
                                findViewById<CommonItemView>(R.id.itemCoupon).setArrowVisibility(View.GONE)
                                findViewById<CommonItemView>(R.id.itemCoupon).visibility = View.VISIBLE
                                findViewById<Button>(R.id.btnPay).isEnabled = false
                                findViewById<Button>(R.id.btnPay).text = "支付中..."
                            }
                            findViewById<View>(R.id.bottomLine).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rlPay).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvFooting).text = "¥ ${it.disAmount.toString()}"
                            findViewById<CommonItemView>(R.id.itemAmount).setLeftText("合计")
                        }
                        // Once the order is paid, the pay bar is hidden, the return-car button
                        // appears and the amount label becomes "实付款" (amount paid).
                        10451004 -> {//10451004	已支付
                            findViewById<View>(R.id.bottomLine).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rlPay).visibility = View.GONE
                            findViewById<Button>(R.id.btnReturnCar).visibility = View.VISIBLE
                            findViewById<CommonItemView>(R.id.itemCoupon).isClickable = false
                            findViewById<CommonItemView>(R.id.itemCoupon).setArrowVisibility(View.GONE)
                            findViewById<CommonItemView>(R.id.itemCoupon).visibility = View.VISIBLE
                            findViewById<CommonItemView>(R.id.itemAmount).setLeftText("实付款")
                        }
                    }
                }
                // While the car is under repair, the status strip and video section are shown, and
                // the player is set up with the order's url and an empty title.
                MineConstants.MAINTENANCE_ORDER_STATUS_MAINTAINING -> {//维修中
                    findViewById<LinearLayout>(R.id.llStatus).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llVideo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvStatus).text = "正在维修..."
                    findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.ic_maintain)
                    findViewById<JzvdStd>(R.id.jzVideo).setUp(it.url, "")

                    GlideUtils.loadTransformImage(
                        this,
                        "",
                        findViewById<JzvdStd>(R.id.jzVideo).posterImageView,
                        GlideRoundTransform(mContext, 5),
                        R.drawable.img_cover_maintenance_vedio
                    )
                    findViewById<JzvdStd>(R.id.jzVideo).startButton.setImageResource(R.drawable.ic_play_vedio)
                }
                MineConstants.MAINTENANCE_ORDER_STATUS_CHECKING -> {//质检中
                    findViewById<LinearLayout>(R.id.llStatus).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvStatus).text = "正在质检..."
                    findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.ic_quality_inspection)
                }
                MineConstants.MAINTENANCE_ORDER_STATUS_WASHING -> {//洗车中
                    findViewById<LinearLayout>(R.id.llStatus).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvStatus).text = "正在洗车..."
                    findViewById<ImageView>(R.id.ivStatus).setImageResource(R.drawable.ic_wash_car)
                }
            }
            // The labour and part lists are rebuilt on every load.
            setMaintenanceLabourData()
            setMaintenancePartData()
        }
    }

    /**
     * Builds the coupon filter from the loaded order. It puts an amount-limit entry under key
     * 30781002 holding the disAmount and model name, plus single-item car model and dealer lists.
     * The !! is only reached when called from queryMaintenanceOrderDetailSucc, after detailBean
     * has been set.
     */
    private fun getCoupons() {
        val param = SelectCouponParam()
        val mapCar = HashMap<Int, ArrayList<SelectCouponParam.AdditionalPropBean>>()
        val bean = SelectCouponParam.AdditionalPropBean()
        detailBean!!.let {
            bean.amount = it.disAmount
            bean.code = it.modelName
            mapCar[30781002] = arrayListOf(bean)
            param.amountLimit = mapCar
            param.carModels = arrayListOf(it.modelName)
            param.dealers = arrayListOf(it.dealerCode)
            // Repair type 12061003 selects coupon type 30641003; every other repair type,
            // including null, selects 30641004.
            val couponType = if (it.repairTypeCode == "12061003") 30641003 else 30641004//12061003	常规保养  12061004	售前保养	12061002	重大维修		12061001	一般维修
            couponPresenter.getCouponList(couponType, param)
            showProgress()
        }
    }

    /**
     * Shows the labour section with at most three rows. An expand toggle appears when there are
     * more than three.
     */
    private fun setMaintenanceLabourData() {
        detailBean?.let { detail ->
            findViewById<CommonItemView>(R.id.itemMaintenanceItem).setRightText("¥ ${detail.disLabourAmount.toString()}")
            findViewById<LinearLayout>(R.id.llExpandItem).visibility =
                if (detail.labourList.size > 3) View.VISIBLE else View.GONE
            //默认只展示前3条
            val currentList = ArrayList(detail.labourList.subList(0, 0))
            for (i in detail.labourList.indices) {
                if (i < 3) {
                    currentList.add(detail.labourList[i])
                }
            }
            // A new adapter on each load makes the toggle closure capture this load's shortened
            // list.
            val adapter = MaintainItemAdapter(R.layout.item_maintenance_item, currentList)
            findViewById<RecyclerView>(R.id.recyclerMaintenanceItem).apply {
                layoutManager = LinearLayoutManager(this@MaintenanceOrderDetailActivity)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
            findViewById<LinearLayout>(R.id.llExpandItem).setOnClickListener {
                // The expand row is visible only when there are more than three items, so a size
                // of exactly three means the list is collapsed. Example: with 5 items, the first
                // tap shows all 5 with an up arrow, and the second tap sees 5, not 3, and
                // collapses back to 3.
                if (adapter.data.size == 3) {
                    adapter.setNewDatas(detailBean?.labourList)
                    findViewById<ImageView>(R.id.ivArrowItem).setImageResource(R.drawable.ic_triangle_up)
                    findViewById<TextView>(R.id.tvAllItem).setText(R.string.fold_all)
                } else {
                    adapter.setNewDatas(currentList)
                    findViewById<ImageView>(R.id.ivArrowItem).setImageResource(R.drawable.ic_triangle_down)
                    findViewById<TextView>(R.id.tvAllItem).setText(R.string.unfold_all)
                }
            }
        }
    }

    /**
     * Mirrors setMaintenanceLabourData for partList, using the part recycler and its own expand
     * row.
     */
    private fun setMaintenancePartData() {
        detailBean?.let { detail ->
            findViewById<CommonItemView>(R.id.itemMaintenancePart).setRightText("¥ ${detail.disRepairPartAmount.toString()}")
            findViewById<LinearLayout>(R.id.llExpandPart).visibility =
                if (detail.partList.size > 3) View.VISIBLE else View.GONE
            //默认只展示前3条
            val currentList = ArrayList(detail.partList.subList(0, 0))
            for (i in detail.partList.indices) {
                if (i < 3) {
                    currentList.add(detail.partList[i])
                }
            }
            val adapter = MaintainPartAdapter(R.layout.item_maintenance_part, currentList)
            findViewById<RecyclerView>(R.id.recyclerMaintenancePart).apply {
                layoutManager = LinearLayoutManager(this@MaintenanceOrderDetailActivity)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
            findViewById<LinearLayout>(R.id.llExpandPart).setOnClickListener {
                // Uses the same rule as the labour toggle: exactly three shown items means
                // collapsed.
                if (adapter.data.size == 3) {
                    adapter.setNewDatas(detailBean?.partList)
                    findViewById<ImageView>(R.id.ivArrowPart).setImageResource(R.drawable.ic_triangle_up)
                    findViewById<TextView>(R.id.tvAllPart).setText(R.string.fold_all)
                } else {
                    adapter.setNewDatas(currentList)
                    findViewById<ImageView>(R.id.ivArrowPart).setImageResource(R.drawable.ic_triangle_down)
                    findViewById<TextView>(R.id.tvAllPart).setText(R.string.unfold_all)
                }
            }
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on initListener having run, because the lateinit receiver throws if it was never
        // assigned.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver)
    }

    /**
     * Stores the fetched coupons and always shows the row. The row reads "请选择" (please select)
     * when any coupon is usable and "无可用" (none available) otherwise.
     */
    override fun getCouponListSucc(bean: SelectCouponBean) {
        selectCouponBean = bean
        findViewById<CommonItemView>(R.id.itemCoupon).visibility = View.VISIBLE
        bean.use.apply {
            findViewById<CommonItemView>(R.id.itemCoupon).setRightText(if (this.isNotEmpty()) "请选择" else "无可用")
        }
        // The picker is attached only while payStatus is 10451001 (awaiting payment). The !! holds
        // because getCoupons runs only after the order has loaded.
        detailBean!!.let {
            if (it.payStatus == 10451001) {
                findViewById<CommonItemView>(R.id.itemCoupon).setOnClickListener {
                    val intent = Bundle().apply {
                        // Passes the current selectCouponBean so the picker opens with the last
                        // selection.
                        putSerializable("arg_param_obj", selectCouponBean)
                    }
                    startActivityForResult("/mine/selectCoupon", intent, REQUEST_CODE_SELECT_COUPON)
                }
            }
        }
    }

    /**
     * Left empty; this screen handles only the SelectCouponBean overload.
     */
    override fun getCouponListSucc(bean: CouponBean?) {

    }

    /**
     * Only a RESULT_OK with non-null data is handled; a cancelled picker keeps the previous
     * coupons and total.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CODE_SELECT_COUPON -> {
                    if (data != null) {
                        selectCouponBean = data.getSerializableExtra("arg_param_obj") as SelectCouponBean//回显
                        // The !! throws if the picker returns no "param_list" extra.
                        couponIdList = data.getStringArrayListExtra("param_list")!!//核销优惠券
                        val couponAmount = data.getDoubleExtra("param_amount", 0.0)//优惠券总额
                        // Example: disAmount 100.0 with 30.0 in coupons gives a total of 70.0,
                        // shown as "70.00". A 120.0 coupon gives -20.0, which is clamped to 0.0
                        // below. A zero amount resets the row to "请选择" and the total to the full
                        // disAmount.
                        if (couponAmount != 0.0) {
                            findViewById<CommonItemView>(R.id.itemCoupon).setRightText("- ¥ ${NumberUtils.numberToDecimal(couponAmount.toString(), 2)}")
                            totalAmount = detailBean!!.disAmount - couponAmount
                        } else {
                            findViewById<CommonItemView>(R.id.itemCoupon).setRightText("请选择")
                            totalAmount = detailBean!!.disAmount
                        }
                        if (totalAmount < 0) {
                            totalAmount = 0.0
                        }
                        // The amount row and the footer bar both show the same total rounded to
                        // two decimals.
                        findViewById<CommonItemView>(R.id.itemAmount).setRightText("¥ ${NumberUtils.numberToDecimal(totalAmount.toString(), 2)}")
                        findViewById<TextView>(R.id.tvFooting).text =
                            "¥ ${NumberUtils.numberToDecimal(totalAmount.toString(), 2)}"
                    }
                }
            }
        }
    }
}
