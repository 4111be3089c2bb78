/*
 * Shows a maintenance-package purchase page for one card tier. initParam reads cardType from a
 * JSON string in the launch bundle, and initView uses it to fill in the card image, name, reward
 * text and price. The confirm button becomes usable only when a car is selected and the protocol
 * box is ticked. Both the checkbox listener and the car-picker listener recompute that state, so
 * either order of actions works. Confirming opens a pay-password dialog, and its callback opens
 * MineResultActivity and closes this page. Selectable cars come from a list stored through
 * SPUtils.
 */
package com.galnovex.module.mine.ui.maintenance

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.galnovex.business.bean.CarDetailBean
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.callback.CommonCallBack
import com.galnovex.common.utils.JsonUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.module.mine.R

/**
 * 购买保养套餐
 */
@Route(path = RouterPath.ACTIVITY_MINE_PURCHASE_PACKAGE)
class PurchasePackageActivity : BaseActivity<IBasePresenter>() {

    /**
     * An empty string means initView changes none of the card views.
     */
    private var cardType: String = ""

    override fun bindLayout(): Int {
        return R.layout.activity_purchase_package
    }

    override fun initParam(params: Bundle) {
        // Takes the "cardType" field from the JSON held under "webview_param_json".
        cardType = JsonUtils.getJsonStr(params.getString("webview_param_json"), "cardType")
    }

    override fun initView(view: View) {
        // The title bar shows a drawable, but its click handler is empty.
        initTitleBar(
                getString(R.string.title_maintenance_package),
                resources.getDrawable(R.drawable.ic_notice_black)
        ) {
        }

        if (!TextUtils.isEmpty(cardType)) {

            // A value matching none of the three branches leaves the layout's default card content
            // in place.
            when(cardType){

                "normalCard"->{
                    findViewById<ImageView>(R.id.ivCard).setImageResource(R.drawable.img_common_card_small)
                    findViewById<TextView>(R.id.tvCardName).text = "保养套餐·普卡"
                    findViewById<TextView>(R.id.tvCoupon).text="返100元首购奖励金"
                    findViewById<TextView>(R.id.tvAmount).text="¥ 2000"
                }
                "sliverCard"->{
                    findViewById<ImageView>(R.id.ivCard).setImageResource(R.drawable.img_silver_card_small)
                    findViewById<TextView>(R.id.tvCardName).text = "保养套餐·银卡"
                    findViewById<TextView>(R.id.tvCoupon).text="返300元首购奖励金"
                    findViewById<TextView>(R.id.tvAmount).text="¥ 5000"
                }
                "goldCard"->{
                    findViewById<ImageView>(R.id.ivCard).setImageResource((R.drawable.img_gold_card_small))
                    findViewById<TextView>(R.id.tvCardName).text = "保养套餐·金卡"
                    findViewById<TextView>(R.id.tvCoupon).text="返800元首购奖励金"
                    findViewById<TextView>(R.id.tvAmount).text="¥ 10000"
                }
            }


        }
    }

    override fun initData() {
    }

    override fun doNetWork() {
    }

    override fun initListener() {

        // The activity itself is the click listener, so taps are routed to onViewClick.
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(this)
        findViewById<FormItemView>(R.id.itemSelectCar).setOnRightTextClickListener {
            initCarPickerView()
        }

        // Ticking the box enables confirm only if a car is already shown. Unticking it always
        // disables confirm.
        findViewById<CheckBox>(R.id.cbProtocol).setOnCheckedChangeListener { _, isChecked ->
            findViewById<Button>(R.id.btnConfirm).isEnabled =
                    if (isChecked) !findViewById<FormItemView>(R.id.itemSelectCar).isEmpty else false
        }
    }

    override fun onViewClick(v: View) {

        when (v.id) {
            R.id.btnConfirm -> {
                // Navigation happens only inside call, and the data passed in is ignored.
                BusinessUtils.showPayPwdDialog(this, object : CommonCallBack<Any> {
                    override fun call(data: Any?) {
                        startActivity(
                                Intent(mContext, MineResultActivity::class.java)
                                        .putExtra("business_type", "result_purchase_package_succ")
                        )
                        // Finishing means Back from the result screen does not return to this
                        // purchase page.
                        finish()
                    }
                })

            }

            else -> {
            }
        }
    }

    /**
     * 车辆选择
     */
    private fun initCarPickerView() {

        // Reads the saved car list as CarDetailBean items. A null or empty list shows a toast
        // instead of opening the picker.
        val carList = SPUtils.readList(
                this,
                "spkey_user_car_list",
                CarDetailBean::class.java
        )

        if (!carList.isNullOrEmpty()) {
            val pickerViewFactory = PickerViewFactory.getInstance(this)
            val pickerView = pickerViewFactory.optionsPickerView
            pickerView?.setPicker(carList)

            pickerViewFactory.setOptionsPickerViewTitle("选择车辆")
            // option1 indexes carList, so picking the second row (option1 = 1) shows
            // carList[1].getPickerViewText(). Now that a car is set, confirm simply follows the
            // checkbox.
            pickerViewFactory.setOnPickerViewSelectListener { option1, _, _ ->
                findViewById<FormItemView>(R.id.itemSelectCar).setRightText(carList[option1].getPickerViewText())

                //协议选择
                findViewById<Button>(R.id.btnConfirm).isEnabled =
                        findViewById<CheckBox>(R.id.cbProtocol).isChecked
            }
            pickerView?.show()
        } else showToast("没有可选车辆哦")

    }


    /**
     * No presenter is supplied, and nothing here uses one.
     */
    override fun getPresenter(): IBasePresenter? {
        return null
    }
}
