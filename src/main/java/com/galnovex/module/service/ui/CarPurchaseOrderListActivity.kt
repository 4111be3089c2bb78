/*
 * Shows the user's car purchase orders in a refreshable list, where the user can pay, cancel or
 * delete an order or open its detail page in a web view. List loads go through the presenter,
 * whose success callback either fills the adapter or shows the empty view. A successful cancel or
 * delete triggers another load. Payment is handed to GalnoVexPay, and its result comes back as a
 * local broadcast that opens the order's detail page with a pay flag and marks the list for reload
 * on the next onResume.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.galnovex.business.base.WebviewActivity
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.common.adapter.MyBaseQuickAdapter
import com.galnovex.common.base.BaseRecyclerActivity
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.module.service.R
import com.galnovex.module.service.adapter.CarPurchaseOrderAdapter
import com.galnovex.module.service.bean.CarPurchaseOrderListBean
import com.galnovex.module.service.presenter.ICarPurchaseOrderPresenter
import com.galnovex.module.service.presenter.impl.CarPurchaseOrderPresenterImpl
import com.galnovex.pay.bean.PayParam
import com.galnovex.pay.bean.PayResponse
import com.galnovex.pay.utils.GalnoVexPay

/**
 * 购车订单列表
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_CAR_PURCHASE_LIST)
class CarPurchaseOrderListActivity() : BaseRecyclerActivity<ICarPurchaseOrderPresenter>(), ICarPurchaseOrderPresenter.ICarPurchaseOrderView {

    /**
     * Set when a payment result arrives and consumed in onResume, so the list reloads once after
     * the user comes back from the detail page.
     */
    var isNeedRefresh = false
    var receiver: BroadcastReceiver? = null
    /**
     * Last order whose pay or grey button was tapped; the payment receiver builds its detail URL
     * from this order's id, and before any tap it is an empty bean.
     */
    var orderBean: CarPurchaseOrderListBean = CarPurchaseOrderListBean()

    override fun getPresenter(): ICarPurchaseOrderPresenter {
        return CarPurchaseOrderPresenterImpl(this)
    }

    override fun onRefreshBegin() {
        doNetWork()
    }

    /**
     * Base of the order detail page, with the order id appended directly; for example, id A1 gives
     * .../rdetail?orderId=A1.
     */
    val orderDetailUrl = BuildConfigHelper.H5_BASE_URL + "/rdetail?orderId="

    override fun initParam(params: Bundle?) {
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_purchase_car_order))
    }

    override fun initData() {
    }

    override fun initListener() {
        // Child clicks are delivered only for view ids registered here, so both buttons must be
        // listed for the listener below to see them.
        recyclerAdapter.addChildClickViewIds(R.id.tvPay, R.id.tvGrey)
        recyclerAdapter.setOnItemChildClickListener { adapter, view, i ->
            var bean : CarPurchaseOrderListBean = adapter.data[i] as CarPurchaseOrderListBean
            orderBean = bean
            when(view.id){
                R.id.tvPay ->{
                    // Only billCode comes from the clicked order. The other fields are constants
                    // passed unchanged to GalnoVexPay.
                    var param : PayParam = PayParam()
                    param.dealerType = "10081001"
                    param.dealerCode = "CCN03BT"
                    param.billType = "20341006"
                    param.billCode = bean.orderId
                    param.amount = "0.01"

                    param.payDevice = "2"
                    param.goodsName = "定金"
                    param.goodsId = "123"
                    param.goodsNum = "1"

                    GalnoVexPay.getInstance().pay(this@CarPurchaseOrderListActivity, param)
                }
                R.id.tvGrey ->{
                    val tv = view as TextView
                    // The grey button serves two actions and its current label decides which; a
                    // label that matches neither string does nothing.
                    when(tv.text){
                        getString(R.string.cancel_order) -> { // 取消订单
                            presenter.cancelOrder(bean.orderId)
                            showProgress()
                        }
                        getString(R.string.delete_order) ->{ // 删除订单
                            presenter.deleteOrder(bean.orderId)
                            showProgress()
                        }
                    }
                }
            }
        }

        // 支付结果通知
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val response = intent.getSerializableExtra("param_pay_response") as PayResponse
                // Both handled results open the detail page without its title bar, with the pay
                // query value 1 for the first code and 0 for the second; any other result code
                // does nothing.
                val bundle = Bundle()
                bundle.putBoolean("param_is_show_title", false)
                // 支付成功
                if (response.resultCode == 10451004) {
                    BusinessUtils.showScoreAddToast(mContext, "1007")
                    isNeedRefresh = true

                    bundle.putString("param_url", orderDetailUrl + orderBean.orderId + "&pay=1")
                    startActivity(WebviewActivity::class.java, bundle)
                } else if (response.resultCode == 10451005) { // 支付失败

                    isNeedRefresh = true

                    bundle.putString("param_url", orderDetailUrl + orderBean.orderId + "&pay=0")
                    startActivity(WebviewActivity::class.java, bundle)
                }
            }
        }

        // The receiver is registered on the in-process LocalBroadcastManager, so only broadcasts
        // sent through it in this app reach it, and onDestroy unregisters it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver!!, IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"))

        // 打开订单详情
        recyclerAdapter.setOnItemClickListener { adapter, view, pos ->
            var bean: CarPurchaseOrderListBean = adapter.data[pos] as CarPurchaseOrderListBean
            // A plain item tap opens the same detail page without the pay parameter.
            startActivity(
                Intent(
                    this,
                    WebviewActivity::class.java
                ).putExtra("param_url", orderDetailUrl + bean.orderId)
                    .putExtra("param_is_show_title", false)
            )
        }

    }

    override fun getRecyclerAdapter(): MyBaseQuickAdapter<*, *> {
        return CarPurchaseOrderAdapter()
    }

    override fun doNetWork() {
        presenter.gerOrderList()
    }

    override fun gerOrderListSucc(list: List<CarPurchaseOrderListBean>?) {
        // A null or empty list shows empty-view type 1 instead of replacing the adapter data.
        if (list.isNullOrEmpty()) {
            showEmptyView(1)
        } else {
            recyclerAdapter.setNewDatas(list)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNeedRefresh) {
            // The flag is cleared after the reload starts, so coming back to the screen again does
            // not repeat it.
            onRefreshBegin()
            showProgress()
            isNeedRefresh = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver!!)
    }

    override fun cancelOrderSucc() {
       // After a cancel or delete succeeds, the whole list is fetched again rather than the
       // adapter being edited locally.
       onRefreshBegin()
    }

    override fun deleteOrderSucc() {
       onRefreshBegin()
    }
}
