/*
 * Shows one car pickup or return service order, taken as a PickupCarDetailBean from the launch
 * parameters, and lets the user call the driver, view progress, pick coupons and pay. A detail
 * presenter and a coupon presenter are wrapped in one multi-function presenter, and their success
 * callbacks come back here to fill the views. initData renders the passed bean through
 * getDetailSucc, which also requests driver info for the serving, unpaid and completed states, and
 * requests coupons for the unpaid state. A coupon picked on another screen returns through
 * onActivityResult and lowers totalAmount, which the pay button sends to the payment SDK. A local
 * pay-result broadcast then refreshes the order and writes off the chosen coupons.
 */
package com.galnovex.module.service.ui.pickup

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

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
import com.galnovex.common.utils.MySpannableStringBuilder
import com.galnovex.common.utils.NumberUtils
import com.galnovex.common.utils.UIUtils
import com.galnovex.common.view.CommonItemMultiLineView
import com.galnovex.common.view.CommonItemView
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.DriverInfoBean
import com.galnovex.module.service.bean.PickupCarDetailBean
import com.galnovex.module.service.bean.PickupCarProgressBean
import com.galnovex.module.service.constant.ServiceConstants
import com.galnovex.module.service.presenter.IPickupCarDetailPresenter
import com.galnovex.module.service.presenter.impl.PickupCarDetailPresenterImpl
import com.galnovex.module.service.ui.dialog.PickupCarChargeMethodDialog
import com.galnovex.pay.bean.PayParam
import com.galnovex.pay.bean.PayResponse
import com.galnovex.pay.utils.GalnoVexPay

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_pickup_car_order_detail.*

/**
 * function:订单详情
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_PICKUP_CAR_DETAIL)
class PickupCarOrderDetailActivity : BaseActivity<IMultiFuncPresenter>(),
    IPickupCarDetailPresenter.IPickupCarDetailView, ISelectCouponPresenter.ISelectCouponView {

    // This is the current order. It is set from mParamObj in initParam and replaced by each
    // non-null getDetailSucc. Every method that reads it assumes initParam has already run.
    private lateinit var detailBean: PickupCarDetailBean
    // It is passed with appointmentNo to getDetail when a payment result reports success.
    var orderId = 0
    var appointmentNo = ""
    // Copied from takeDeliveryType. 10471002 is pickup and 10471003 is return, as the code's own
    // comment says. It picks the title, the type label, the time and contact fields, and whether
    // tvCode is shown.
    var pickupType = 0

    // Both presenters take this activity as their view. They are registered in getPresenter so the
    // base activity handles them together.
    private val detailPresenter = PickupCarDetailPresenterImpl(this)
    private val couponPresenter = SelectCouponPresenterImpl(this)

    // Only getDriverInfoSucc sets this. Driver info is fetched asynchronously and only for some
    // statuses, so readers must check isInitialized.
    private lateinit var driverInfoBean: DriverInfoBean
    // Holds the IDs of the coupons chosen on the selection screen. They are written off only after
    // a payment result with the success code.
    private lateinit var couponIdList: List<String>
    // The amount due. It starts as accountPrice, is reduced by the coupon discount and is clamped
    // at zero. For example, accountPrice 80.0 with a 100.0 discount gives -20.0, which becomes
    // 0.0.
    var totalAmount = 0.0

    // The latest coupon list. It is sent to the selection screen and replaced by the one that
    // screen returns.
    private lateinit var selectCouponBean: SelectCouponBean
    private lateinit var receiver: BroadcastReceiver

    /**
     * 选择优惠券的请求码
     */
    private val REQUEST_CODE_SELECT_COUPON = 0x10

    override fun bindLayout(): Int {
        return R.layout.activity_pickup_car_order_detail
    }

    override fun getPresenter(): IMultiFuncPresenter? {
        val multiFuncPresenter = MultiFuncPresenterImp()
        multiFuncPresenter.addPresenter(detailPresenter)
        multiFuncPresenter.addPresenter(couponPresenter)
        return multiFuncPresenter
    }

    override fun initParam(params: Bundle) {
        // The `as` cast fails at runtime if the launch parameter is missing or of another type.
        detailBean = mParamObj as PickupCarDetailBean
        orderId = detailBean.id
        pickupType = detailBean.takeDeliveryType
    }

    override fun doNetWork() {

    }

    // Any pickup type other than the two known codes leaves the title empty and the type label
    // unset.
    override fun initView(view: View?) {
        //10471002：取车，10471003：还车
        val title: String = when (pickupType) {
            10471002 -> {
                findViewById<CommonItemView>(R.id.itemType).setRightText(getString(R.string.collect_car))
                getString(R.string.title_pickup_detail)
            }

            10471003 -> {
                findViewById<CommonItemView>(R.id.itemType).setRightText(getString(R.string.return_car))
                getString(R.string.title_return_detail)
            }

            else -> {
                ""
            }
        }
        initTitleBar(title)
        // Puts a tips icon beside the amount label. Tapping that label opens the charge method
        // dialog set up in initListener.
        findViewById<CommonItemView>(R.id.itemAmount).setLeftTextDrawable(
            resources.getDrawable(R.drawable.ic_tips), UIUtils.dp2px(this, 5)
        )
    }

    override fun initData() {
        // Reuses the success callback, so the passed bean is rendered exactly like a fetched one.
        getDetailSucc(detailBean)
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            //拨打电话
            R.id.tvCallDriver -> {
                // The guard skips the call while driver info has not arrived, or when the status
                // never requests it.
                if (::driverInfoBean.isInitialized) {
                    CommonUtils.callPhone(mContext, driverInfoBean.driverPhone)
                }
            }

            //查看进度
            R.id.tvProgress -> {
                // The result arrives in getProgressInfoSucc, which opens the progress dialog.
                detailPresenter.getProgressInfo(detailBean.id)
                showProgress()
            }

            //支付
            R.id.btnPay -> {
                // Builds the payment request from fixed dealer, bill and goods fields, plus the
                // order's takeDeliveryId as the bill code. The outcome is not returned here; it
                // comes back as the local broadcast handled in initListener.
                val payParam = PayParam()
                payParam.dealerType = "10081001"
                payParam.dealerCode = "CCN03BT"
                payParam.billType = "20341005"
                payParam.billCode = detailBean.takeDeliveryId
                // Uses totalAmount, so a chosen coupon discount is already subtracted. The value
                // goes through numberToDecimal with 2 as the digit argument.
                payParam.amount = NumberUtils.numberToDecimal(totalAmount.toString(), 2)
                payParam.payDevice = "2"
                payParam.goodsName = "取送车服务"
                payParam.goodsId = "123"
                payParam.goodsNum = "1"
                GalnoVexPay.getInstance().pay(this, payParam)
            }

            //评论
            R.id.btnComment -> {
                showToast(getString(R.string.function_unopened))
            }

        }
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvCallDriver).setOnClickListener(this)
        findViewById<TextView>(R.id.tvProgress).setOnClickListener(this)
        findViewById<Button>(R.id.btnPay).setOnClickListener(this)
        findViewById<Button>(R.id.btnComment).setOnClickListener(this)

        //支付回调广播监听
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val payResponse: PayResponse =
                    intent.getSerializableExtra("param_pay_response") as PayResponse
                val toast = Toast.makeText(mContext, payResponse.message, Toast.LENGTH_SHORT)
                toast.show()
                if (payResponse.resultCode == 10451004) {
                    setResult(Activity.RESULT_OK)
                    findViewById<RelativeLayout>(R.id.rlPay).visibility = View.GONE
                    detailPresenter.getDetail(orderId, appointmentNo)
                    showProgress()
                    // Checks isInitialized because couponIdList is assigned only after a coupon
                    // selection returns. An empty list means there is nothing to write off.
                    if (this@PickupCarOrderDetailActivity::couponIdList.isInitialized && couponIdList.isNotEmpty()) {
                        couponPresenter.writeOffCoupon(couponIdList)
                        showProgress()
                    }
                }
            }
        }
        val localBroadcastManager = LocalBroadcastManager.getInstance(mContext)
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        localBroadcastManager.registerReceiver(receiver, IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"))

        findViewById<CommonItemView>(R.id.itemAmount).setOnLeftTextClickListener(object :
            CommonItemView.OnLeftTextClickListener {
            override fun onLeftTextClick() {
                // Opens a fresh dialog on every tap of the amount label.
                PickupCarChargeMethodDialog(this@PickupCarOrderDetailActivity).show()
            }
        })
    }


    // The result arrives in getDriverInfoSucc, which fills the driver card.
    private fun getDriverInfo() {
        detailPresenter.getDriverInfo(detailBean.id)
        showProgress()
    }

    // A null bean is ignored and the current views stay as they are. Otherwise detailBean is
    // replaced and totalAmount is reset to accountPrice, which drops any earlier coupon discount.
    // The status switch toggles sections, then the shared fields after it are filled for every
    // status. A status outside the six shown leaves tvStatus unchanged.
    override fun getDetailSucc(detailBean: PickupCarDetailBean?) {
        if (detailBean != null) {
            this.detailBean = detailBean
            totalAmount = detailBean.accountPrice
            //订单状态 20431001：待确认、20431002：待派车、20431003：服务中、20431004：待支付、20431005：已完成、20431006：已取消
            when (detailBean.orderStatus) {
                ServiceConstants.PICKUP_STATUS_UNCONFIRM -> {
                    llDriverInfo.visibility = View.GONE
                    tvStatus.text = getString(R.string.pickup_car_status_unconfirm)
                }

                ServiceConstants.PICKUP_STATUS_UNSEND -> {
                    llDriverInfo.visibility = View.GONE
                    tvStatus.text = getString(R.string.pickup_car_status_unsend)
                }

                // tvCode shows the driver's verification code, but only for return orders that are
                // in service.
                ServiceConstants.PICKUP_STATUS_SERVING -> {
                    getDriverInfo()
                    tvStatus.text = getString(R.string.driver_serving)
                    if (pickupType == 10471003) {
                        tvCode.visibility = View.VISIBLE
                    }
                    tvProgress.visibility = View.VISIBLE
                }

                // Only this state shows the pay bar and fetches coupons. Footing and amount show
                // the full price until a coupon is chosen.
                ServiceConstants.PICKUP_STATUS_UNPAID -> {
                    getDriverInfo()
                    tvStatus.text = getString(R.string.pickup_car_status_unpaid)
                    tvProgress.visibility = View.VISIBLE
                    rlCoupon.visibility = View.VISIBLE
                    findViewById<CommonItemView>(R.id.itemAmount).setLeftText("实际费用")
                    getCoupons()
                    rlPay.visibility = View.VISIBLE
                    findViewById<Button>(R.id.btnComment).visibility = View.GONE
                    tvFooting.text = "¥ ${NumberUtils.numberToDecimal(totalAmount.toString(), 2)}"
                    tvAmount.text = "¥ ${NumberUtils.numberToDecimal(totalAmount.toString(), 2)}"
                }

                // The coupon row shows the stored couponPrice, or "未使用" when it is 0 or less, and
                // is made inert. The pay bar stays hidden.
                ServiceConstants.PICKUP_STATUS_COMPLETED -> {
                    getDriverInfo()
                    tvStatus.text = getString(R.string.order_completed)
                    tvProgress.visibility = View.VISIBLE
                    rlCoupon.visibility = View.VISIBLE
                    findViewById<CommonItemView>(R.id.itemAmount).setLeftText("实际费用")
                    //优惠券
                    findViewById<CommonItemView>(R.id.itemCoupon).setRightText(
                        if (detailBean.couponPrice > 0) "- ¥ ${detailBean.couponPrice}"
                        else "未使用"
                    )
                    findViewById<CommonItemView>(R.id.itemCoupon).isClickable = false
                    findViewById<CommonItemView>(R.id.itemCoupon).setArrowVisibility(View.GONE)
                    rlPay.visibility = View.GONE
                    tvAmount.text = "¥ ${NumberUtils.numberToDecimal(totalAmount.toString(), 2)}"
                }

                // Hides both the driver card and the bottom section.
                ServiceConstants.PICKUP_STATUS_CANCELED -> {
                    llDriverInfo.visibility = View.GONE
                    llBottomDetail.visibility = View.GONE
                    tvStatus.text = getString(R.string.order_canceled)
                }
            }

            // Shows totalAmount, which at this point equals accountPrice.
            findViewById<CommonItemView>(R.id.itemAmount).setRightText(
                "¥ ${
                    NumberUtils.numberToDecimal(
                        totalAmount.toString(),
                        2
                    )
                }"
            )
            // Brand, model and plate number are joined with no separator.
            findViewById<CommonItemView>(R.id.itemCarDetail).setRightText(
                "${detailBean.brand}${detailBean.model}${detailBean.plateNumber}"
            )
            findViewById<CommonItemMultiLineView>(R.id.itemDealerDetail).setRightText(
                detailBean.dealerName
            )
            // Pickup orders show the start time, start contact and start phone. Return orders show
            // getReturnTime, destination contact and destination phone. Any other type leaves
            // these fields unset.
            when (pickupType) {
                10471002 -> {
                    findViewById<CommonItemView>(R.id.itemTime).setLeftText(getString(R.string.collect_car_time))
                    findViewById<CommonItemView>(R.id.itemTime).setRightText(
                        DateFormatUtils.longToStr(detailBean.startTime, "yyyy-MM-dd HH:mm")
                    )
                    findViewById<CommonItemView>(R.id.itemContact).setRightText(
                        detailBean.startLinkman
                    )
                    findViewById<CommonItemView>(R.id.itemPhone).setRightText(
                        detailBean.startPhone
                    )
                }

                10471003 -> {
                    findViewById<CommonItemView>(R.id.itemTime).setLeftText(getString(R.string.return_car_time))
                    findViewById<CommonItemView>(R.id.itemTime).setRightText(
                        getReturnTime()
                    )
                    findViewById<CommonItemView>(R.id.itemContact).setRightText(
                        detailBean.destLinkman
                    )
                    findViewById<CommonItemView>(R.id.itemPhone).setRightText(
                        detailBean.destPhone
                    )
                }
            }

            // Area and address are joined with no separator for both ends of the trip.
            findViewById<CommonItemMultiLineView>(R.id.itemAddressStart).setRightText(
                "${detailBean.startArea}${detailBean.startAddr}"
            )
            findViewById<CommonItemMultiLineView>(R.id.itemAddressDest).setRightText(
                "${detailBean.destArea}${detailBean.destAddr}"
            )
        }
    }

    // Unconfirmed orders show "待定" followed by an explanation in 12dip text. Canceled orders show
    // "待定" when startTime is 0, and the formatted time otherwise. Any other status shows an empty
    // string when startTime is 0. For example, a serving order with startTime 0 shows nothing.
    private fun getReturnTime(): CharSequence {
        val time = DateFormatUtils.longToStr(detailBean.startTime, "yyyy-MM-dd HH:mm")
        return if (detailBean.orderStatus == ServiceConstants.PICKUP_STATUS_UNCONFIRM) {
            val spannableString = MySpannableStringBuilder()
                .appendSpannable("待定")
                .appendSpannable(getString(R.string.return_car_info_desc), AbsoluteSizeSpan(12, true))
            spannableString
        } else if (detailBean.orderStatus == ServiceConstants.PICKUP_STATUS_CANCELED) {
            if (detailBean.startTime == 0L) "待定" else time
        } else {
            if (detailBean.startTime == 0L) "" else time
        }
    }

    /**
     * 获取优惠券列表
     */
    private fun getCoupons() {
        // Builds the coupon query: an amount-limit map with the single key 30781002, holding one
        // entry of accountPrice plus the model code, and a one-item car model list. Eligibility is
        // judged on the undiscounted accountPrice, not on totalAmount.
        val selectCouponParam = SelectCouponParam()
        val amountLimit = hashMapOf<Int, MutableList<SelectCouponParam.AdditionalPropBean>>()
        val list = mutableListOf<SelectCouponParam.AdditionalPropBean>()
        val additionalPropBean = SelectCouponParam.AdditionalPropBean()
        additionalPropBean.amount = detailBean.accountPrice
        additionalPropBean.code = detailBean.model
        list.add(additionalPropBean)
        amountLimit[30781002] = list
        selectCouponParam.amountLimit = amountLimit
        val carModels = arrayListOf(detailBean.model)
        selectCouponParam.carModels = carModels
        couponPresenter.getCouponList(30641006, selectCouponParam)
        showProgress()
    }

    // The verification code text is always set, but tvCode stays hidden unless getDetailSucc made
    // it visible.
    override fun getDriverInfoSucc(driverInfoBean: DriverInfoBean) {
        this.driverInfoBean = driverInfoBean
        findViewById<TextView>(R.id.tvCode).text = "验证码：${driverInfoBean.verifyCode}"
        GlideUtils.loadHeadImage(mContext, driverInfoBean.driverPicture, findViewById<CircleImageView>(R.id.ivAvatar), 0)
        findViewById<TextView>(R.id.tvDriver).text = driverInfoBean.driverName
        findViewById<TextView>(R.id.tvScore).text = driverInfoBean.driverLevel
        findViewById<TextView>(R.id.tvJobNo).text = driverInfoBean.driverNo
    }

    // A null progress result is ignored and no dialog opens.
    override fun getProgressInfoSucc(pickupCarProgressBean: PickupCarProgressBean?) {
        if (pickupCarProgressBean != null) {
            val progressDialog = PickupCarProgressDialog(this, pickupCarProgressBean)
            progressDialog.show()
        }
    }

    // Shows the coupon row with "请选择" when the use list has entries, and "无可用" otherwise. A click
    // listener is attached only when payStatus is 10451001; otherwise the row is shown without
    // one.
    override fun getCouponListSucc(selectCouponBean: SelectCouponBean) {
        this.selectCouponBean = selectCouponBean
        findViewById<CommonItemView>(R.id.itemCoupon).visibility = View.VISIBLE
        findViewById<CommonItemView>(R.id.itemCoupon).setRightText(
            if (selectCouponBean.use.isNotEmpty()) "请选择"
            else "无可用"
        )
        if (detailBean.payStatus == 10451001) {
            findViewById<CommonItemView>(R.id.itemCoupon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    // Passes the current list under arg_param_obj to the /mine/selectCoupon route.
                    // The reply returns to onActivityResult under REQUEST_CODE_SELECT_COUPON.
                    bundle.putSerializable("arg_param_obj", this@PickupCarOrderDetailActivity.selectCouponBean)
                    startActivityForResult(
                        "/mine/selectCoupon",
                        bundle,
                        REQUEST_CODE_SELECT_COUPON
                    )
                }

            })
        }
    }

    // Required by the view interface; this activity takes no action on this overload.
    override fun getCouponListSucc(couponBean: CouponBean?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores the result unless it is RESULT_OK, has the coupon request code and carries data.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_SELECT_COUPON) {
            if (null != data) {
                //已选择的优惠券
                selectCouponBean =
                    data.getSerializableExtra("arg_param_obj") as SelectCouponBean
                // The `!!` throws if the result has no param_list extra.
                couponIdList = data.getStringArrayListExtra("param_list")!!
                val discountAmount: Double =
                    data.getDoubleExtra("param_amount", 0.0)
                // A discount of exactly 0.0 counts as no coupon: the label goes back to "请选择" and
                // the total returns to the full price.
                if (discountAmount != 0.0) {
                    findViewById<CommonItemView>(R.id.itemCoupon).setRightText(
                        "- ¥ ${
                            NumberUtils.numberToDecimal(
                                discountAmount.toString(),
                                2
                            )
                        }"
                    )
                    // For example, accountPrice 120.0 minus a 20.0 discount gives 100.0.
                    totalAmount = detailBean.accountPrice - discountAmount
                } else {
                    findViewById<CommonItemView>(R.id.itemCoupon).setRightText("请选择")
                    totalAmount = detailBean.accountPrice
                }
                // A discount larger than the price would make the total negative, so it is clamped
                // to zero before display and payment.
                if (totalAmount < 0) {
                    totalAmount = 0.0
                }
                // Both tvAmount and tvFooting get the same discounted total that the pay button
                // will send.
                tvAmount.text = "¥ ${
                    NumberUtils.numberToDecimal(
                        totalAmount.toString(),
                        2
                    )
                }"
                tvFooting.text = "¥ ${
                    NumberUtils.numberToDecimal(
                        totalAmount.toString(),
                        2
                    )
                }"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Relies on initListener having assigned receiver; the lateinit property throws if it was
        // never set.
        localBroadcastManager.unregisterReceiver(receiver)
    }
}
