/*
 * Collects an after-sale application for one order: the order id, refund type and goods list come
 * from the launching Bundle, and GoodsBaseAdapter shows the goods in lvRefundGoods. Tapping
 * item_reason opens a picker whose reasons depend on the refund type; picking one writes it into
 * item_reason and enables btn_commit. Commit fills applyParam, passes it to the presenter and
 * shows progress. When the presenter reports success through applyRefundSucc, the activity opens
 * AfterSaleProgressActivity for the same order.
 */
package com.galnovex.module.mine.ui.order.shopping

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.module.mine.R
import com.galnovex.module.mine.adapter.GoodsBaseAdapter
import com.galnovex.module.mine.bean.ApplyRefundParam
import com.galnovex.module.mine.bean.SkuBean
import com.galnovex.module.mine.constant.MineConstants
import com.galnovex.module.mine.presenter.IRefundPresenter
import com.galnovex.module.mine.presenter.impl.RefundPresenterImpl
import kotlinx.android.synthetic.main.activity_refund.*

/**
 * @describe 售后申请页面
 */
class RefundActivity : BaseActivity<IRefundPresenter>(), IRefundPresenter.IRefundView {

    // Sent as the request's orderId and passed on as business_id to the progress screen.
    var orderId = 0
    // Decides the title bar text, which reason array the picker uses, and the returnType sent with
    // the request.
    var refundType = MineConstants.TYPE_REFUND_ONLY
    var goodsList = ArrayList<SkuBean>()
    // A single instance reused for every commit; each tap on btn_commit overwrites its four fields
    // before it is sent.
    var applyParam = ApplyRefundParam()

    override fun bindLayout(): Int {
        return R.layout.activity_refund
    }

    override fun getPresenter(): IRefundPresenter {
        return RefundPresenterImpl(this)
    }

    override fun initParam(params: Bundle?) {
        orderId = params!!.getInt("business_id")
        refundType = params.getInt("type_refund")
        // The value stored under goods_list must be an ArrayList of SkuBean, or this cast throws
        // ClassCastException.
        goodsList = params.getSerializable("goods_list") as ArrayList<SkuBean>
    }

    override fun initView(view: View?) {
        initTitleBar(if (refundType == MineConstants.TYPE_REFUND_ONLY){getString(R.string.refund_only)} else {getString(R.string.return_goods_and_refund)})
    }

    override fun doNetWork() {
    }

    override fun initData() {
        lvRefundGoods.adapter = GoodsBaseAdapter(this, goodsList)
    }

    private fun initReasonPicker() {
        CommonUtils.closeKeyBoard(this)
        val reasons = if (refundType == MineConstants.TYPE_REFUND_ONLY) { //  仅退款 和 退货退款原因不同
            resources.getStringArray(R.array.refund_reason)
        } else {
            resources.getStringArray(R.array.return_sales_reason)
        }
        val mList = reasons.toList()
        val optionsPickerView = PickerViewFactory.getInstance(this)
        // Both optionsPickerView calls use ?., so if the factory holds no picker, nothing is
        // configured or shown.
        optionsPickerView.optionsPickerView?.setPicker(mList)
        optionsPickerView.setOptionsPickerViewTitle(getString(R.string.apply_reason))
        optionsPickerView.setOnPickerViewSelectListener(object :
            PickerViewFactory.OnPickerViewSelectListener {
            // options1 indexes the same array the picker was built from; picking the third row
            // sets reasons[2] as the right text. Enabling btn_commit here ties submission to a
            // chosen reason.
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                item_reason.setRightText(reasons[options1])
                item_reason.setRightTextColor(R.color.common_text_color_black)
                btn_commit.isEnabled = true
            }

        })
        optionsPickerView.optionsPickerView?.show()
    }

    override fun onViewClick(v: View?) {
        when (v!!.id) {
            R.id.item_reason -> initReasonPicker() // 申请原因选择
            R.id.btn_commit ->{// 提交申请
                applyParam.orderId = orderId
                applyParam.returnType = refundType
                // The reason sent is whatever item_reason currently displays, which is the text
                // the picker callback last set.
                applyParam.why = item_reason.getRightText()
                applyParam.note = et_issue.text.toString()
                presenter.applyRefund(applyParam) // 提交申请
                showProgress()
            }
            else -> {}
        }
    }

    override fun initListener() {
        item_reason.setOnClickListener(this)
        btn_commit.setOnClickListener(this)
        et_issue.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                // The counter shows the current length out of 200: typing 37 characters shows
                // "37/200". The 200 is only displayed here and is not enforced.
                item_issue.setRightText("${editable.length}/200")
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }


    // Presenter callback after a successful apply; is_from_refund marks the progress screen as
    // reached from this application.
    override fun applyRefundSucc() {
        val mIntent = Intent(this,AfterSaleProgressActivity::class.java)
                .putExtra("business_id",orderId)
                .putExtra("is_from_refund",true)
        startActivity(mIntent)
    }
}
