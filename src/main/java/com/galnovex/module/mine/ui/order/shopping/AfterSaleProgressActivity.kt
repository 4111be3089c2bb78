/*
 * Shows the progress of one after-sale order: it loads the order's detail through the presenter,
 * then fills a progress fragment, the goods list, the amount, the dates and the reason. For a
 * return-and-refund order at status CHECK2 it also shows a logistics section. There it loads any
 * saved logistics and the list of carriers. The user picks a carrier, types or scans a tracking
 * number, and submits. logisticsParam is shared state: the picker, the loaded logistics and the
 * submit step each write into it. Cancelling posts an EventBus event, marks the detail CLOSED
 * locally and redraws without fetching again.
 */
package com.galnovex.module.mine.ui.order.shopping

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.integration.android.IntentIntegrator
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.JsonUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.common.utils.UIUtils
import com.galnovex.common.view.CommonItemView
import com.galnovex.common.view.NoScrollListView
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.GoodsBaseAdapter
import com.galnovex.module.mine.bean.AfterSaleOrderDetailBean
import com.galnovex.module.mine.bean.LogisticsCompanyBean
import com.galnovex.module.mine.bean.RefundLogisticsBean
import com.galnovex.module.mine.bean.RefundLogisticsParam
import com.galnovex.module.mine.constant.MineConstants
import com.galnovex.module.mine.presenter.IRefundProgressPresenter
import com.galnovex.module.mine.presenter.impl.RefundProgressPresenterImpl
import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 售后进度界面
 */
@Route(path = RouterPath.ACTIVITY_MINE_AFTER_SALE_PROGRESS)
class AfterSaleProgressActivity : BaseActivity<IRefundProgressPresenter>(),
        IRefundProgressPresenter.IAfterSaleView {
    /**
     * The id is 0 when business_id is missing; initParam then falls back to the id in the webview
     * JSON.
     */
    var orderId = 0//退换货单
    var isFromRefund = false  //是否是申请退换货后跳转到这页面
    /**
     * The default bean has id 0 until the detail loads, and the submit branch refuses to run while
     * the id is 0.
     */
    var detailBean = AfterSaleOrderDetailBean()
    /**
     * This list is only ever replaced by a non-empty one, so while it is empty the picker will not
     * open.
     */
    var companyBeanList = listOf<LogisticsCompanyBean>()
    val logisticsParam = RefundLogisticsParam()

    override fun initParam(intent: Bundle?) {
        orderId = intent!!.getInt("business_id")
        // Bundle.getInt returns 0 for a missing key, which is why 0 triggers the JSON fallback.
        if (orderId == 0) {
            orderId = JsonUtils.getJsonInt(intent.getString("webview_param_json"), "id")
        }
        // getBoolean defaults to false, so back navigation behaves normally unless the caller sets
        // this flag.
        isFromRefund = intent.getBoolean("is_from_refund")
    }

    override fun bindLayout(): Int = R.layout.activity_after_sale_progress

    override fun getPresenter(): IRefundProgressPresenter = RefundProgressPresenterImpl(this)

    override fun initView(v: View?) {
        initTitleBar(getString(R.string.title_after_sale_progress))
        // The fragment is first placed without arguments. initProgress replaces it once the detail
        // is known.
        val progressFragment = AfterSaleProgressFragment()
        supportFragmentManager.beginTransaction().replace(R.id.flRefundProgress, progressFragment)
                .commitAllowingStateLoss()
        // The left drawable marks the scan trigger that initListener attaches to this item.
        findViewById<CommonItemView>(R.id.itemLogisticsNo).setLeftTextDrawable(
                resources.getDrawable(R.drawable.ic_shopping_scan), UIUtils.dp2px(this@AfterSaleProgressActivity, 10))
    }

    override fun initData() {

    }

    override fun doNetWork() {
        // The result comes back in getRefundOrderDetailSucc.
        presenter.getRefundOrderDetail(orderId)
    }

    override fun onViewClick(v: View?) {
        // The keyboard is closed before any validation toast or progress dialog appears.
        CommonUtils.closeKeyBoard(this)
        when (v!!.id) {
            R.id.tvCommit -> {//提交 or 修改物流信息
                if (detailBean.id == 0) {
                    showToast(getString(R.string.toast_order_info_error))
                    return
                }
                if (TextUtils.isEmpty(findViewById<CommonItemView>(R.id.itemLogisticsNo).editText)) {
                    showToast(getString(R.string.toast_input_logistics_no))
                    return
                }
                // The carrier name is set only by the picker or by loaded logistics info, so it is
                // empty until one of those has run.
                if (TextUtils.isEmpty(logisticsParam.logisticsCompany)) {
                    showToast(getString(R.string.toast_input_logistics_company))
                    return

                }
                // The fields are copied at submit time so that the tracking number most recently
                // typed is the one sent.
                logisticsParam.orderReturnId = detailBean.id
                logisticsParam.logisticsCode = findViewById<CommonItemView>(R.id.itemLogisticsNo).editText
                presenter.saveLogisticsInfo(logisticsParam)
                // The progress dialog is dismissed in saveLogisticsInfoSucc.
                showProgress()
            }
            R.id.tvCancel -> {
                // The progress dialog is dismissed in cancelRefundSucc.
                presenter.cancelRefund(detailBean.id)
                showProgress()
            }
        }
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvCommit).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<NoScrollListView>(R.id.lvGoods).apply {
            onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    // position indexes detailBean.skuDto, the same list refreshUi hands to the
                    // adapter, so each row matches its item.
                    val skuBean = detailBean.skuDto[position]
                    val bundle = Bundle().apply {
                        // For example, skuId 12 and productId 5 give H5_BASE_URL +
                        // "/goodsdetail?from=app&skuId=12&id=5".
                        putString("webview_url",
                                BuildConfigHelper.H5_BASE_URL + "/goodsdetail?from=app&skuId=" + skuBean.skuId + "&id=" + skuBean.productId)
                    }
                    startActivity("/service/shopping/mall", bundle)
                }
            }
        }
        findViewById<CommonItemView>(R.id.itemCompany).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (companyBeanList == null || companyBeanList.isEmpty()) {
                    showToast(getString(R.string.toast_get_logistics_company_failed))
                    return
                }
                showPickerView()
            }
        })
        findViewById<CommonItemView>(R.id.itemLogisticsNo).setOnLeftTextClickListener(object : CommonItemView.OnLeftTextClickListener {
            override fun onLeftTextClick() {
                //此处为二维码检测
                val intentIntegrator = IntentIntegrator(this@AfterSaleProgressActivity)
                intentIntegrator.setOrientationLocked(false)
                intentIntegrator.initiateScan() // 打开摄像头开始扫描
            }
        })
    }

    /**
     * 显示选择列表
     */
    private fun showPickerView() {
        CommonUtils.closeKeyBoard(this)
        // The picker works on its own copy of the list, so the indices in the callback refer to
        // this copy.
        val list = ArrayList<LogisticsCompanyBean>()
        for (logisticsCompanyBean in companyBeanList) {
            list.add(logisticsCompanyBean)
        }
        val pickerViewFactory = PickerViewFactory.getInstance(this)
        val optionsPickerView = pickerViewFactory.optionsPickerView
        optionsPickerView?.setPicker(list)
        pickerViewFactory.setOptionsPickerViewTitle(getString(R.string.apply_reason))
        pickerViewFactory.setOnPickerViewSelectListener(object : PickerViewFactory.OnPickerViewSelectListener {
            // Only options1 is read; the picker has a single level.
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                findViewById<CommonItemView>(R.id.itemCompany).setRightText(list[options1].name)
                findViewById<CommonItemView>(R.id.itemCompany).setRightTextColor(R.color.common_text_color_black)
                // Both the code and the name are stored. The name is what the submit step checks
                // for emptiness.
                logisticsParam.logisticsComCode = list[options1].code
                logisticsParam.logisticsCompany = list[options1].name
            }
        })
        optionsPickerView?.show()


    }


    override fun getRefundOrderDetailSucc(detailBean: AfterSaleOrderDetailBean?) {
        // A null detail is ignored and the screen keeps its previous state.
        if (detailBean == null) return
        this.detailBean = detailBean
        // The progress fragment is rebuilt before the rest of the screen is refreshed.
        initProgress()
        refreshUi()
    }

    private fun initProgress() {
        val progressFragment = AfterSaleProgressFragment()
        val bundle = Bundle().apply {
            // The detail must carry a status, a type, a creation date and a check date; the !!
            // throws if any of them is null.
            putInt("refund_status", detailBean.returnStatus!!)
            putInt("type_refund", detailBean.returnType!!)
            putLong("refund_commit_date", detailBean.createDate!!)
            putLong("refund_check_date", detailBean.checkDate!!)

        }
        progressFragment.arguments = bundle
        // The replace swaps out the earlier fragment. commitAllowingStateLoss lets the commit run
        // even after state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.flRefundProgress, progressFragment)
                .commitAllowingStateLoss()
    }

    private fun refreshUi() {
        // Only a return-and-refund order at status CHECK2 reveals the logistics section and fires
        // both logistics requests.
        if (MineConstants.TYPE_SALES_RETURN == detailBean.returnType) {
            //退货退款
            if (MineConstants.ORDER_RETURN_STATUS_CHECK2 == detailBean.returnStatus) {
                findViewById<LinearLayout>(R.id.llLogisticsInfo).visibility = View.VISIBLE
                presenter.getLogisticsInfo(detailBean.id)
                presenter.getLogisticsCompanyList()
            }
        }
        // Examples: 100 points with money 20.5 gives "100 + ¥20.5"; 0 points with money 20 gives
        // "¥20"; zero for both gives an empty string.
        val refundAmount: String = if (detailBean.points > 0 && detailBean.money > 0) {
            detailBean.points.toString() + " + ¥" + detailBean.money
        } else if (detailBean.points > 0) {
            detailBean.points.toString()
        } else if (detailBean.money > 0) {
            "¥" + detailBean.money
        } else {
            ""
        }
        //商品列表
        findViewById<NoScrollListView>(R.id.lvGoods).apply {
            adapter = GoodsBaseAdapter(mContext, detailBean.skuDto, true)
        }
        // 备注
        findViewById<TextView>(R.id.tvIssueDesc).text = detailBean.note
        // The apply date is hidden only at status COMMITED.
        findViewById<CommonItemView>(R.id.itemApplyDate).visibility = if (detailBean.returnStatus == MineConstants.ORDER_RETURN_STATUS_COMMITED) View.GONE else View.VISIBLE
        // The check date is shown only at status COMPLETED.
        findViewById<CommonItemView>(R.id.itemCheckDate).visibility = if (detailBean.returnStatus == MineConstants.ORDER_RETURN_STATUS_COMPLETED) View.VISIBLE else View.GONE //只有退款成功的时候才有退款时间
        //原因
        findViewById<CommonItemView>(R.id.itemReason).setRightText(detailBean.reason)
        // The coin icon marks an amount that includes points.
        if (detailBean.points > 0) {
            findViewById<CommonItemView>(R.id.itemAmount).setRightTextDrawable(resources.getDrawable(R.drawable.ic_coin_black), 0)
        }
        findViewById<CommonItemView>(R.id.itemAmount).setRightText(refundAmount)
        //数量
        findViewById<CommonItemView>(R.id.itemNum).setRightText(detailBean.totalNum.toString())
        //申请时间
        findViewById<CommonItemView>(R.id.itemApplyDate).setRightText(DateFormatUtils.longToStr(detailBean.createDate!!, "yyyy-MM-dd HH:mm"))
        //审核时间
        findViewById<CommonItemView>(R.id.itemCheckDate).setRightText(DateFormatUtils.longToStr(detailBean.checkDate!!, "yyyy-MM-dd HH:mm"))
        findViewById<CommonItemView>(R.id.itemRefundNo).setRightText(detailBean.returnNo)
        // Only the three terminal statuses hide the recall area. Other statuses leave its
        // visibility as it was.
        when (detailBean.returnStatus) {
            MineConstants.ORDER_RETURN_STATUS_COMPLETED, MineConstants.ORDER_RETURN_STATUS_CHECK_FAILED, MineConstants.ORDER_RETURN_STATUS_CLOSED ->  //成功或者失败，不能取消
                findViewById<LinearLayout>(R.id.llRecall).visibility = View.GONE
        }
    }


    override fun getLogisticsInfoSucc(bean: RefundLogisticsBean) {
        // If either the carrier name or the number is empty, no logistics are treated as recorded.
        if (TextUtils.isEmpty(bean.comName) or TextUtils.isEmpty(bean.num)) {
            //没有物流信息时，提交按钮显示为确认提交
            findViewById<TextView>(R.id.tvCommit).text = getString(R.string.confirm_commit)
        } else {
            // Once logistics exist, recall is hidden and the button switches to modify. The param
            // is filled so that resubmitting works without picking a carrier again.
            findViewById<LinearLayout>(R.id.llRecall).visibility = View.GONE
            findViewById<TextView>(R.id.tvCommit).text = getString(R.string.modify_logistics)
            findViewById<CommonItemView>(R.id.itemLogisticsNo).setRightText(bean.num)
            findViewById<CommonItemView>(R.id.itemCompany).setRightText(bean.comName)
            findViewById<CommonItemView>(R.id.itemCompany).setRightTextColor(R.color.common_text_color_black)
            logisticsParam.logisticsCode = bean.num
            logisticsParam.logisticsComCode = bean.comCode
            logisticsParam.logisticsCompany = bean.comName
        }
    }

    override fun saveLogisticsInfoSucc() {
        dismissProgress()
        // Recall is hidden after a save, just as when saved logistics were loaded.
        findViewById<LinearLayout>(R.id.llRecall).visibility = View.GONE
        findViewById<CommonItemView>(R.id.itemLogisticsNo).clearEditFocus()

    }

    override fun cancelRefundSucc() {
        dismissProgress()
        EventBus.getDefault().post("event_refund_cancel")
        // The status is updated locally instead of fetched again. initProgress redraws the
        // fragment as CLOSED, and refreshUi's CLOSED branch hides recall.
        detailBean.returnStatus = MineConstants.ORDER_RETURN_STATUS_CLOSED
        initProgress()
        //隐藏撤回布局
        refreshUi()
    }

    override fun getLogisticsCompanyListSucc(list: List<LogisticsCompanyBean>?) {
        // A null or empty result keeps the previous list, so the picker guard stays in effect.
        if (list == null || list.isEmpty()) return
        companyBeanList = list

    }

    override fun onBackPressed() {
        if (isFromRefund) {
            // Clearing the task sends the user back to a fresh order list instead of the screens
            // used to apply.
            startActivity(Intent(this, MyOrderListActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for request codes that are not the scanner's. Those
        // results, and scans with empty contents, go to super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null && !TextUtils.isEmpty(result.contents)) {
            findViewById<CommonItemView>(R.id.itemLogisticsNo).setRightText(result.contents)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
