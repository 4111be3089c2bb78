/*
 * Runs the car return appointment form: it shows the car and dealer passed in the launch extras,
 * and fills the phone field from a user record stored as JSON in shared preferences. Tapping the
 * return time row opens CalendarActivity with a fixed list of hourly slots, and the chosen date
 * comes back through onActivityResult under REQUEST_CODE_TIME. Tapping the city row launches a
 * coroutine that shows the area picker, which writes the chosen area back into the row. The remark
 * field updates a character counter as the user types, and the presenter's verification-code
 * callbacks re-enable the send-code view.
 */
package com.galnovex.module.mine.ui.order.maintenance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.gson.Gson
import com.galnovex.business.base.CalendarActivity
import com.galnovex.business.bean.UserInfo
import com.galnovex.business.utils.AreaPickUtil
import com.galnovex.common.base.BaseCoroutineScopeActivity
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.view.CommonItemView
import com.galnovex.common.view.FormItemView
import com.galnovex.module.mine.R
import com.galnovex.module.mine.presenter.ICarReturnPresenter
import com.galnovex.module.mine.presenter.impl.CarReturnPresenterImpl

import java.io.Serializable

import kotlinx.coroutines.launch

class CarReturnAppointmentActivity : BaseCoroutineScopeActivity<ICarReturnPresenter>(), ICarReturnPresenter.ICarReturnView {
    var carInfo = ""

    var dealerName = ""

    var dealerCode = ""
    /**
     * Nine hourly slots from 08:00 to 16:00. They are passed to the calendar screen as a
     * Serializable list, and those are the only times the user can choose.
     */
    private var businessHoursList = listOf("08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00")
    /**
     * Links the calendar result in onActivityResult back to the return time row; the same value
     * must be used in startActivityForResult.
     */
    private val REQUEST_CODE_TIME = 16
    override fun bindLayout(): Int {
        return R.layout.activity_car_return_appointment
    }

    override fun getPresenter(): ICarReturnPresenter {
        return CarReturnPresenterImpl(this)
    }

    override fun initParam(params: Bundle) {
        // Each lookup falls back to an empty string, so these fields are never null. The key
        // strings must match the ones the launching screen puts into the bundle, character for
        // character.
        carInfo = params.getString("car_info", "")
        dealerName = params.getString("param_dealer_nane", "")
        dealerCode = params.getString("param_dealer_code", "")
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_car_return_appointment))
    }

    override fun initData() {
        val etCar = findViewById<View>(R.id.itemCar) as CommonItemView
        etCar.setRightText(carInfo)
        val etDealer = findViewById<View>(R.id.itemDealer) as CommonItemView
        etDealer.setRightText(dealerName)
        val userInfoStr = SPUtils.readString(mContext, "spkey_user_info")
        val userInfo = Gson().fromJson(userInfoStr, UserInfo::class.java)
        // The phone field is only prefilled when a user record parses from the stored string;
        // otherwise it stays as the layout defines it.
        if (userInfo != null) {
            val fieldPhone = findViewById<View>(R.id.itemPhone) as FormItemView
            fieldPhone.setEditText(userInfo.phone)
        }
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnConfirm -> {

            }
            else -> {
            }
        }
    }

    override fun initListener() {
        findViewById<View>(R.id.btnConfirm).setOnClickListener(this)
        val itemReturnTime = findViewById<View>(R.id.itemReturnTime) as FormItemView
        itemReturnTime.setOnRightTextClickListener {
            val intent = Intent(mContext, CalendarActivity::class.java)
            intent.putExtra("param_appointment_times_list", businessHoursList as Serializable).putExtra("param_calendar_title", getString(R.string.appointment_time))
            // The row's text is sent as the preselected date only when it differs from the
            // "select" hint, so the calendar opens on the current choice rather than on
            // placeholder text.
            if (getString(R.string.hint_select) != (findViewById<View>(R.id.itemReturnTime) as FormItemView).rightText) {
                intent.putExtra("param_calendar_date", (findViewById<View>(R.id.itemReturnTime) as FormItemView).rightText)
            }
            // The picked date is delivered to onActivityResult with this request code.
            startActivityForResult(intent, REQUEST_CODE_TIME)
        }

        val itemCity = findViewById<View>(R.id.itemCity) as FormItemView
        itemCity.setOnRightTextClickListener {
            // showCityPickerView is a suspend function, so it is started on the activity's
            // coroutine scope rather than called directly from the click listener.
            launch {
                showCityPickerView()
            }
        }
        val etRemark = findViewById<View>(R.id.etRemark) as EditText
        etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val tvWordNum = findViewById<View>(R.id.tvWordNum) as TextView
                // Shows the current length over 20, for example 7 characters gives "7/20". This
                // only displays the count and does not enforce any limit.
                tvWordNum.text = "${editable.length}/20"
            }
        })
    }

    override fun getVerifyCodeSucc() {
        val tvSendCodeDoor = findViewById<View>(R.id.tvSendCodeDoor) as TextView
        // The view is re-enabled after both success and failure, so the user can always request a
        // code again.
        tvSendCodeDoor.isEnabled = true
    }

    override fun getVerifyCodeFailed() {
        val tvSendCodeDoor = findViewById<View>(R.id.tvSendCodeDoor) as TextView
        tvSendCodeDoor.isEnabled = true
    }

    override fun verifyCodeSucc() {}
    override fun getProvinceListSucc(json: String?) {

    }

    override fun doNetWork() {}

    internal suspend fun showCityPickerView() {
        AreaPickUtil.get().showPickerView(mContext, getString(R.string.title_select_area), object : AreaPickUtil.OnAreaSelectListener {
            override fun onAreaSelect(province: String?, city: String?, area: String?) {
                val itemCity = findViewById<View>(R.id.itemCity) as FormItemView
                // The three parts are joined with no separator, so "A", "B", "C" becomes "ABC".
                // Under Kotlin string concatenation, a null part shows up as the text "null".
                itemCity.setRightText(province + city + area)
                // Moves the cursor to the address field so the user can go straight on to typing
                // the detailed address.
                findViewById<View>(R.id.etAddressDoor).requestFocus()
            }


        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results return early and leave every row unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_TIME) {
            // If no Intent came back, the date is null and is passed to setRightText as null.
            val date = data?.getStringExtra("param_calendar_date")
            (findViewById<View>(R.id.itemReturnTime) as FormItemView).setRightText(date)
        }
    }
}
