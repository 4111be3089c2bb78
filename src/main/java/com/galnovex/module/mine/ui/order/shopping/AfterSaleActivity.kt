/*
 * Reads an order id and a JSON list of goods from the launch bundle, lists those goods, and offers
 * two after-sale choices. Both choices open RefundActivity with the same order id and goods list;
 * only the type_refund value differs. The list adapter in initData uses the goodsList that
 * initParam parsed, so the goods shown depend on that parse.
 */
package com.galnovex.module.mine.ui.order.shopping

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.JsonUtils
import com.galnovex.common.view.CommonItemView
import com.galnovex.common.view.NoScrollListView
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.GoodsBaseAdapter
import com.galnovex.module.mine.bean.SkuBean
import com.galnovex.module.mine.constant.MineConstants

/**
 *    desc   : 申请售后界面
 */
@Route(path = RouterPath.ACTIVITY_MINE_AFTER_SALE)
class AfterSaleActivity : BaseActivity<IBasePresenter>() {
    var orderId = 0
    var goodsList = arrayListOf<SkuBean>()
    override fun initParam(params: Bundle?) {
        // The launch bundle must be present because of the !!. The whole payload arrives as one
        // JSON string under webview_param_json, which holds both the id and the list.
        val paramJson = params!!.getString("webview_param_json")
        orderId = JsonUtils.getJsonInt(paramJson, "id")
        val jsonStr = JsonUtils.getJsonStr(paramJson, "list")
        // The anonymous TypeToken subclass keeps the generic List<SkuBean> type, so Gson builds
        // SkuBean elements rather than untyped maps.
        val listType = object : TypeToken<List<SkuBean>>() {}.type
        // This replaces the empty default list, so initData shows whatever this parse returns.
        goodsList = Gson().fromJson<ArrayList<SkuBean>>(jsonStr, listType)
    }

    override fun getPresenter(): IBasePresenter? = null

    override fun bindLayout(): Int = R.layout.activity_after_sale

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_apply_after_sale))
    }

    override fun initData() {
        findViewById<NoScrollListView>(R.id.lv_goods).apply {
            adapter = GoodsBaseAdapter(this@AfterSaleActivity, goodsList)
        }
    }

    override fun doNetWork() {

    }

    override fun onViewClick(v: View?) {
        // The bundle is built before branching so that both options carry the order id and the
        // goods. An ArrayList can go through putSerializable directly.
        val bundle = Bundle().apply {
            putInt("business_id", orderId)
            putSerializable("goods_list", goodsList)
        }
        // Clicks from any view other than the two items fall through with no action.
        when (v!!.id) {
            R.id.item_refund -> {
                bundle.putInt("type_refund", MineConstants.TYPE_REFUND_ONLY)
                startActivity(RefundActivity::class.java, bundle)
            }
            R.id.item_sales_return -> {
                bundle.putInt("type_refund", MineConstants.TYPE_SALES_RETURN)
                startActivity(RefundActivity::class.java, bundle)
            }
        }
    }

    override fun initListener() {
        findViewById<CommonItemView>(R.id.item_refund).setOnClickListener(this)
        findViewById<CommonItemView>(R.id.item_sales_return).setOnClickListener(this)
    }
}
