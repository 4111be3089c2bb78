/*
 * Edits a maintenance appointment's arrival mode: the customer either comes to the store (the self
 * section) or has the car collected at an address (the door section), with an optional return of
 * the car. The MaintenanceAppointmentBean arrives in the extras, is pre-filled into the form by
 * initData, is updated by the picker results in onActivityResult, and is sent back through
 * setResultOk. The phone listeners in initListener show or hide the SMS code row beside each
 * phone, so a code is only asked for numbers other than the signed-in user's. Where two sections
 * share one number, only one code is asked for. On confirm, isInfoCompleted validates the form,
 * one verify request goes out per visible code row, and verifyCodeSucc counts replies until all
 * have passed.
 */
package com.galnovex.module.service.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.amap.api.services.core.PoiItem
import com.google.gson.Gson
import com.galnovex.business.base.AddressSelectActivity
import com.galnovex.business.base.CalendarActivity
import com.galnovex.business.bean.UserInfo
import com.galnovex.business.utils.AreaPickUtil
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.business.utils.POIUtils
import com.galnovex.common.base.BaseCoroutineScopeActivity
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.RegexUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.MaintenanceAppointmentBean
import com.galnovex.module.service.constant.ServiceConstants
import com.galnovex.module.service.presenter.IArriveModePresenter
import com.galnovex.module.service.presenter.impl.ArriveModePresenterImpl
import kotlinx.android.synthetic.main.activity_arrive_mode.*
import java.io.Serializable

class ArriveModeActivity : BaseCoroutineScopeActivity<IArriveModePresenter>(), IArriveModePresenter.IArriveModeView {
    private var userInfo: UserInfo? = null
    /**
     * One countdown per send-code button, created on its first click and reused afterwards.
     */
    private var selfCodeTimer: CountDownTimer? = null
    private var doorCodeTimer: CountDownTimer? = null
    private var returnCodeTimer: CountDownTimer? = null
    /**
     * Number of successful verify replies; setResultOk runs once this reaches needSmsCount.
     */
    private var verifySmsCount = 0
    /**
     * Set on each confirm click to the number of code rows that were visible and so had a verify
     * request sent.
     */
    private var needSmsCount = 0
    private var isContactSelfFilled = false
    private var isCaptchaSelfFilled = false
    private var isTimeSelfFilled = false
    private var isContactDoorFilled = false
    private var isCaptchaDoorFilled = false
    private var isTimeDoorFilled = false
    private var isAddressDoorFilled = false
    private var isCityDoorFilled = false
    /**
     * Replaced in initParam. Only the value 10041001 is compared anywhere, and it turns on
     * pre-filling from the bean and lets stored phones skip the code.
     */
    private var isModify = 10041002
    /**
     * Hourly slots that are passed to CalendarActivity as the choices for the pickup time.
     */
    private var businessHoursList: List<String?>? = listOf(
        "08:00",
        "09:00",
        "10:00",
        "11:00",
        "12:00",
        "13:00",
        "14:00",
        "15:00",
        "16:00"
    )
    /**
     * Both time pickers share this code, and onActivityResult tells them apart by whether
     * cbArriveSelf is checked.
     */
    private val REQUEST_CODE_TIME = 16
    private val REQUEST_CODE_DOOR_ADDRESS_SELECT = 17
    private val REQUEST_CODE_RETURN_ADDRESS_SELECT = 18
    /**
     * Overwritten in initParam by the bean from the caller. This same object is edited and
     * returned in the result Intent.
     */
    private var appointmentParam: MaintenanceAppointmentBean = MaintenanceAppointmentBean()
    /**
     * Holds the booking slot item for the self-arrival mode. In modify mode it becomes the bean's
     * own item, so a slot id written later lands in the bean directly.
     */
    private var timeBean: MaintenanceAppointmentBean.ItemBean = MaintenanceAppointmentBean.ItemBean()

    override fun bindLayout(): Int {
        return R.layout.activity_arrive_mode
    }

    override fun getPresenter(): IArriveModePresenter {
        return ArriveModePresenterImpl(this)
    }

    override fun initParam(params: Bundle?) {
        // Throws if the activity was started without extras. getInt yields 0 for a missing key,
        // and any value other than 10041001 follows the add path in initData.
        isModify = params!!.getInt("appointment_type_add_or_modify")
        // The cast throws if the bean extra is absent, so callers must always supply it.
        appointmentParam = params.getSerializable("maintenance_appointment_param") as MaintenanceAppointmentBean
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_arrive_mode))
        etAddressDoor.filters = CommonUtils.getInputFilters(true, 20)
        etAddressReturn.filters = CommonUtils.getInputFilters(true, 20)
    }

    override fun initData() {
        // The user info is read as JSON from shared preferences. userInfo can end up null, which
        // is why every later use checks it or uses ?.
        val userInfoStr = SPUtils.readString(mContext, "spkey_user_info")
        userInfo = Gson().fromJson(userInfoStr, UserInfo::class.java)

        // Modify mode fills the section that matches the stored mode. It also pre-fills the other
        // section's phone with the user's phone, so switching modes starts from a number that
        // needs no code.
        if (10041001 == isModify) {
            when (appointmentParam.mode) {
                ServiceConstants.ARRIVE_MODE_MIANTENEANCE_SELF -> {
                    // Shares the bean's item rather than copying it, so the slot id set in
                    // onActivityResult updates the stored item.
                    timeBean = appointmentParam.item
                    cbArriveSelf.isChecked = true
                    cbCollectCar.isChecked = false
                    llDetailSelf.visibility = View.VISIBLE
                    llDetailDoor.visibility = View.GONE
                    // A bookingTime of 0 counts as none chosen. The row then keeps its hint text,
                    // which isInfoCompleted treats as unselected.
                    if (appointmentParam.bookingTime > 0) {
                        itemArriveTime.rightText = ((DateFormatUtils.longToStr(appointmentParam.bookingTime, "yyyy-MM-dd")
                                + " " + appointmentParam.bookingTimeLable))
                    }
                    itemContactSelf.editText = appointmentParam.name
                    itemPhoneSelf.editText = appointmentParam.phone
                    // The return switch is on only when the stored pickUpType is RETURN_CAR_ONLY,
                    // the type setResultOk writes for a self arrival with return.
                    switchReturnCar.isChecked =
                        appointmentParam.pickUpType == ServiceConstants.RETURN_CAR_ONLY
                    if (userInfo != null) {
                        itemPhoneDoor.editText = userInfo!!.phone
                    }
                    setReturnInfo()
                }
                ServiceConstants.ARRIVE_MODE_MIANTENEANCE_DOOR -> {
                    cbArriveSelf.isChecked = false
                    cbCollectCar.isChecked = true
                    cbProtocol.isChecked = true
                    llDetailSelf.visibility = View.GONE
                    llDetailDoor.visibility = View.VISIBLE
                    itemDoorTime.rightText =
                        DateFormatUtils.longToStr(appointmentParam.pickTime, "yyyy-MM-dd HH:mm")
                    itemCity.rightText = appointmentParam.area
                    etAddressDoor.setText(appointmentParam.address)
                    itemContactDoor.editText = appointmentParam.upName
                    itemPhoneDoor.editText = appointmentParam.upPhone
                    // For the door mode, the stored type COLLECT_RETURN_CAR marks a return,
                    // matching what setResultOk writes.
                    switchReturnCar.isChecked = appointmentParam.pickUpType == ServiceConstants.COLLECT_RETURN_CAR
                    if (userInfo != null) {
                        itemPhoneSelf.editText = userInfo!!.phone
                    }
                    setReturnInfo()
                }
            }
        } else {
            // Add mode starts on the self section and pre-fills all three phones with the user's
            // phone. Those phones pass the listeners' checks without a code row.
            llDetailSelf.visibility = View.VISIBLE
            llDetailDoor.visibility = View.GONE
            if (userInfo != null) {
                itemPhoneSelf.editText = userInfo!!.phone
                itemPhoneDoor.editText = userInfo!!.phone
                itemPhoneReturn.editText = userInfo!!.phone
            }
        }
    }

    /**
     * Copies the stored return contact, area and street address into the return section, but only
     * when the switch is already on.
     */
    private fun setReturnInfo() {
        if (switchReturnCar.isChecked) {
            switchReturnCar.isChecked = true
            // isInfoCompleted requires the protocol box whenever a return is set, so ticking it
            // here lets an unchanged stored booking pass validation.
            cbProtocol.isChecked = true
            llDetailReturn.visibility = View.VISIBLE
            itemContactReturn.editText = appointmentParam.returnName
            itemPhoneReturn.editText = appointmentParam.returnPhone
            itemReturnCity.rightText = appointmentParam.returnArea
            etAddressReturn.setText(appointmentParam.addressto)
        }
    }

    override fun onViewClick(v: View?) {
        // Throws on a null view, so every registered click must come from a real view.
        val viewId = v!!.id
        if (viewId == R.id.btnConfirm) {
            if (isInfoCompleted()) {
                // Counted from zero on each click. Example: the self and return code rows are
                // visible, so two requests go out, needSmsCount is 2, and the result is set after
                // the second success.
                needSmsCount = 0
                if (cbArriveSelf.isChecked) {
                    if (llCaptchaSelf.visibility == View.VISIBLE) {
                        needSmsCount++
                        val phone = itemPhoneSelf.editText
                        val smsCode = etCaptchaSelf.text.toString()
                        verifySmsCode(phone, smsCode)
                    }
                }
                if (cbCollectCar.isChecked) {
                    if (llCaptchaDoor.visibility == View.VISIBLE) {
                        needSmsCount++
                        val phone = itemPhoneDoor.editText
                        val smsCode = etCaptchaDoor.text.toString()
                        verifySmsCode(phone, smsCode)
                    }
                }
                if (switchReturnCar.isChecked) {
                    if (llCaptchaReturn.visibility == View.VISIBLE) {
                        needSmsCount++
                        val phone = itemPhoneReturn.editText
                        val smsCode = etCaptchaReturn.text.toString()
                        verifySmsCode(phone, smsCode)
                    }
                }
                // When no code row is visible, no verification is needed and the result is
                // returned at once.
                if (needSmsCount == 0) {
                    setResultOk()
                }
            }
        } else if (viewId == R.id.tvSendCodeSelf) {
            // Each send-code branch checks the number first, then focuses the code field, restarts
            // that section's countdown and asks the presenter for a code.
            if (!RegexUtils.isMobileExact(itemPhoneSelf.editText)) {
                showToast(getString(R.string.toast_input_valid_phone))
                return
            }
            etCaptchaSelf.requestFocus()
            if (selfCodeTimer == null) {
                selfCodeTimer = BusinessUtils.getSmsCodeTimer(this, tvSendCodeSelf)
            }
            // Cancelling before start makes a repeat click restart the countdown from the full
            // length instead of running two countdowns.
            selfCodeTimer!!.cancel()
            selfCodeTimer!!.start()
            presenter.getVerifyCode(itemPhoneSelf.editText, 20181007)
        } else if (viewId == R.id.tvSendCodeDoor) {
            if (!RegexUtils.isMobileExact(itemPhoneDoor.editText)) {
                showToast(getString(R.string.toast_input_valid_phone))
                return
            }
            etCaptchaDoor.requestFocus()
            if (doorCodeTimer == null) {
                doorCodeTimer = BusinessUtils.getSmsCodeTimer(this, tvSendCodeDoor)
            }
            doorCodeTimer!!.cancel()
            doorCodeTimer!!.start()
            presenter.getVerifyCode(itemPhoneDoor.editText, 20181007)
        } else if (viewId == R.id.tvSendCodeReturn) {
            if (!RegexUtils.isMobileExact(itemPhoneReturn.editText)) {
                showToast(getString(R.string.toast_input_valid_phone))
                return
            }
            etCaptchaReturn.requestFocus()
            if (returnCodeTimer == null) {
                returnCodeTimer = BusinessUtils.getSmsCodeTimer(this, tvSendCodeReturn)
            }
            returnCodeTimer!!.cancel()
            returnCodeTimer!!.start()
            presenter.getVerifyCode(itemPhoneReturn.editText, 20181007)
        }
    }

    /**
     * Sends one verify request and shows progress. The outcome comes back through verifyCodeSucc
     * or verifyCodeFailed.
     */
    private fun verifySmsCode(phone: String, smsCode: String) {
        presenter.verifyCode(phone, smsCode, 20181007)
        showProgress()
    }

    /**
     * Checks run in screen order, and the first failure shows a toast, may focus the field, and
     * returns false. A picker row still showing the hint_select text counts as not chosen.
     */
    private fun isInfoCompleted(): Boolean {
        if (cbArriveSelf.isChecked) {
            if (itemArriveTime.rightText == getString(R.string.hint_select)) {
                showToast("请选择预约时间")
                return false
            }
            if (TextUtils.isEmpty(itemContactSelf.editText)) {
                itemContactSelf.requestEditFocus()
                showToast("请填写自行到店联系人")
                return false
            }
            if (!RegexUtils.isMobileExact(itemPhoneSelf.editText)) {
                showToast(getString(R.string.toast_input_valid_phone))
                return false
            }
            // A code is only required while its row is visible, which the phone listeners decide.
            if (llCaptchaSelf.visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(etCaptchaSelf.text)) {
                    showToast(getString(R.string.hint_edit_input_verify_code))
                    etCaptchaSelf.requestFocus()
                    return false
                }
            }
        } else {
            if (itemDoorTime.rightText == getString(R.string.hint_select)) {
                showToast("请选择预约时间")
                return false
            }
            if (TextUtils.isEmpty(itemContactDoor.editText)) {
                itemContactDoor.requestEditFocus()
                showToast("请填写取车联系人")
                return false
            }
            if (!RegexUtils.isMobileExact(itemPhoneDoor.editText)) {
                showToast(getString(R.string.toast_input_valid_phone))
                return false
            }
            if (llCaptchaDoor.visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(etCaptchaDoor.text)) {
                    showToast(getString(R.string.hint_edit_input_verify_code))
                    etCaptchaDoor.requestFocus()
                    return false
                }
            }
            if (itemCity.rightText == getString(R.string.hint_select)) {
                showToast("请选择取车地点")
                return false
            }
            if (TextUtils.isEmpty(etAddressDoor.text)) {
                showToast(getString(R.string.toast_fill_detail_address))
                return false
            }
            if (!cbProtocol.isChecked) {
                showToast("请先阅读并同意《取送车协议》")
                return false
            }
        }
        // The return section is checked on top of either mode.
        if (switchReturnCar.isChecked) {
            if (itemReturnCity.rightText == getString(R.string.hint_select)) {
                showToast("请选择送车地点")
                return false
            }
            if (TextUtils.isEmpty(etAddressReturn.text)) {
                showToast(getString(R.string.toast_fill_detail_return_address))
                return false
            }
            if (TextUtils.isEmpty(itemContactReturn.editText)) {
                itemContactReturn.requestEditFocus()
                showToast("请填写送车联系人")
                return false
            }
            if (!RegexUtils.isMobileExact(itemPhoneReturn.editText)) {
                showToast("请输入正确的送车手机号")
                return false
            }
            if (llCaptchaReturn.visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(etCaptchaReturn.text)) {
                    showToast(getString(R.string.hint_edit_input_verify_code))
                    etCaptchaReturn.requestFocus()
                    return false
                }
            }
            // The protocol is also required for a return in self mode, because the door branch
            // that checks it did not run.
            if (!cbProtocol.isChecked) {
                showToast("请先阅读并同意《取送车协议》")
                return false
            }
        }
        return true
    }

    override fun initListener() {
        tvSendCodeSelf.setOnClickListener(this)
        tvSendCodeDoor.setOnClickListener(this)
        tvSendCodeReturn.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        // The two mode boxes stay opposite. Setting the other box fires its listener once, and it
        // sets this box to the value it already has, which does not fire again, so the chain
        // stops.
        cbArriveSelf.setOnCheckedChangeListener { button, isChecked ->
            cbCollectCar.isChecked = !isChecked
            llDetailSelf.visibility = if (isChecked) View.VISIBLE else View.GONE
            llDetailDoor.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        cbCollectCar.setOnCheckedChangeListener { button, isChecked ->
            cbArriveSelf.isChecked = !isChecked
            llDetailDoor.visibility = if (isChecked) View.VISIBLE else View.GONE
            llDetailSelf.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        // Turning on a return shows its section. An empty return phone is filled from the stored
        // return phone, or failing that the user's phone.
        switchReturnCar.setOnCheckedChangeListener { buttonView, isChecked ->
            llDetailReturn.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                if (TextUtils.isEmpty(itemPhoneReturn.editText)) {
                    itemPhoneReturn.editText =
                        (if (!TextUtils.isEmpty(appointmentParam.returnPhone)) appointmentParam.returnPhone else userInfo?.phone)
                }
            }
        }
        //待到店取车页面
        itemPhoneSelf.setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
            // The code row's visibility changes only while the text is a valid mobile number, so
            // partial input leaves the row as it was. The user's phone, or in modify mode the
            // stored self phone, hides it. Any other number shows it.
            override fun afterTextChanged(editable: Editable) {
                if (RegexUtils.isMobileExact(editable)) {
                    if (10041001 == isModify) {
                        llCaptchaSelf.visibility =
                            if (editable.toString() == userInfo?.phone || editable.toString() == appointmentParam.phone) View.GONE else View.VISIBLE
                    } else {
                        llCaptchaSelf.visibility =
                            if (editable.toString() == userInfo?.phone) View.GONE else View.VISIBLE
                    }
                }

                //到店已输入送车联系人电话，待取车和已到都绑定相同手机，只需要输入一次验证码
                if (switchReturnCar.isChecked) if (llCaptchaSelf.visibility == View.VISIBLE) if (editable.toString() == itemPhoneReturn.editText) if (llCaptchaReturn.visibility == View.VISIBLE) llCaptchaSelf.visibility =
                    View.GONE
                // After this row may have been collapsed, the return row is shown again if it had
                // been hidden only because it matched this phone and the two now differ.
                showCaptchaAgain(llCaptchaReturn, itemPhoneReturn.editText, editable.toString(), appointmentParam.returnPhone)
                // The send button works only for a complete valid number.
                tvSendCodeSelf.isEnabled = RegexUtils.isMobileExact(editable)
            }
        })
        //待取车页面
        itemPhoneDoor.setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
            // Same rules as the self phone listener, with the stored pickup phone upPhone as the
            // exemption in modify mode.
            override fun afterTextChanged(editable: Editable) {
                if (RegexUtils.isMobileExact(editable)) {
                    if (10041001 == isModify) {
                        llCaptchaDoor.visibility =
                            if (editable.toString() == userInfo?.phone || editable.toString() == appointmentParam.upPhone) View.GONE else View.VISIBLE
                    } else {
                        llCaptchaDoor.visibility =
                            if (editable.toString() == userInfo?.phone) View.GONE else View.VISIBLE
                    }
                }

                //取车已输入送车联系人电话，待取车和送车绑定相同手机，只需要输入一次验证码
                if (switchReturnCar.isChecked) if (llCaptchaDoor.visibility == View.VISIBLE) if (itemPhoneDoor.editText.equals(itemPhoneReturn.editText)) if (llCaptchaReturn.visibility == View.VISIBLE) llCaptchaDoor.visibility =
                    View.GONE
                // Re-shows the return code row once the door phone no longer matches it, using the
                // same rules.
                showCaptchaAgain(llCaptchaReturn, itemPhoneReturn.editText, editable.toString(), appointmentParam.returnPhone)
                tvSendCodeDoor.isEnabled = RegexUtils.isMobileExact(editable)
            }
        })
        //送车页面
        itemPhoneReturn.setOnEditTextChangedListener(object : FormItemView.OnEditTextChangedListener {
            // Decides the return code row by the same rules, exempting the stored returnPhone in
            // modify mode. It then re-shows the self and door rows if they were hidden for
            // matching this number.
            override fun afterTextChanged(editable: Editable) {
                if (RegexUtils.isMobileExact(editable)) {
                    if (10041001 == isModify) {
                        llCaptchaReturn.visibility =
                            if (editable.toString() == userInfo?.phone || editable.toString() == appointmentParam.returnPhone) View.GONE else View.VISIBLE
                    } else {
                        llCaptchaReturn.visibility =
                            if (editable.toString() == userInfo?.phone) View.GONE else View.VISIBLE
                    }
                }
                tvSendCodeReturn.isEnabled = RegexUtils.isMobileExact(editable)
                showCaptchaAgain(llCaptchaSelf, itemPhoneSelf.editText, editable.toString(), appointmentParam.phone)
                showCaptchaAgain(llCaptchaDoor, itemPhoneDoor.editText, editable.toString(), appointmentParam.upPhone)

                //送车手机号与到店或取车手机号相同且对方已显示验证码时，只需要输入一次验证码
                if (cbArriveSelf.isChecked) {
                    if (llCaptchaReturn.visibility == View.VISIBLE) if (editable.toString() == itemPhoneSelf.editText) if (llCaptchaSelf.visibility == View.VISIBLE) llCaptchaReturn.visibility =
                        View.GONE
                } else {
                    if (llCaptchaReturn.visibility == View.VISIBLE) if (editable.toString() == itemPhoneDoor.editText) if (llCaptchaDoor.visibility == View.VISIBLE) llCaptchaReturn.visibility =
                        View.GONE
                }
            }
        })
        // Opens the slot picker for store arrival with the dealer code and any current selection.
        // Its reply is read under REQUEST_CODE_TIME.
        itemArriveTime.setOnRightTextClickListener {
            val intent = Intent(mContext, MaintainAppointmentTimeActivity::class.java)
            intent.putExtra("param_dealer_code", appointmentParam.dealerCode)
            if (getString(R.string.hint_select) != itemArriveTime.rightText) {
                intent.putExtra("param_calendar_date", itemArriveTime.rightText)
            }
            startActivityForResult(intent, REQUEST_CODE_TIME)
        }
        // The pickup time uses CalendarActivity limited to businessHoursList, and it shares the
        // same request code as the self time.
        itemDoorTime.setOnRightTextClickListener {
            val intent = Intent(mContext, CalendarActivity::class.java)
            intent.putExtra("param_appointment_times_list", businessHoursList as Serializable)
                .putExtra("param_calendar_title", getString(R.string.appointment_time))
            if (getString(R.string.hint_select) != itemDoorTime.rightText) {
                intent.putExtra("param_calendar_date", itemDoorTime.rightText)
            }
            startActivityForResult(intent, REQUEST_CODE_TIME)
        }
        // Pickup and return locations use the same picker but separate request codes, so each
        // reply updates its own fields.
        itemCity.setOnRightTextClickListener {
            startActivityForResult(
                Intent(this@ArriveModeActivity, AddressSelectActivity::class.java),
                REQUEST_CODE_DOOR_ADDRESS_SELECT
            )
        }
        itemReturnCity.setOnRightTextClickListener {
            startActivityForResult(
                Intent(this@ArriveModeActivity, AddressSelectActivity::class.java),
                REQUEST_CODE_RETURN_ADDRESS_SELECT
            )
        }
    }

    override fun getVerifyCodeSucc() {}
    /**
     * All three countdowns are stopped, since the failure is not tied to one section.
     * CountDownTimer.cancel does not call onFinish, so it is called directly to run the timer's
     * end handling.
     */
    override fun getVerifyCodeFailed() {
        selfCodeTimer?.cancel()
        selfCodeTimer?.onFinish()
        doorCodeTimer?.cancel()
        doorCodeTimer?.onFinish()
        returnCodeTimer?.cancel()
        returnCodeTimer?.onFinish()
    }

    /**
     * Results are only counted. Because replies arrive one at a time, the equality check fires on
     * the last one needed.
     */
    override fun verifyCodeSucc() {
        verifySmsCount++
        if (verifySmsCount == needSmsCount) {
            setResultOk()
        }
    }

    /**
     * Cancels outstanding requests and restarts the count, so the next confirm needs every code to
     * pass again.
     */
    override fun verifyCodeFailed() {
        presenter.cancelNetWork()
        verifySmsCount = 0
    }

    /**
     * Shows a code row again that was hidden because its phone matched the phone just edited,
     * once the two differ and the row's phone still needs a code.
     */
    private fun showCaptchaAgain(llCaptcha: View, phone: String, editedPhone: String, storedPhone: String?) {
        // Shows the row again only when it is hidden, its phone is a valid mobile number, and that
        // phone differs from the edited one, from the user's phone and, in modify mode, from its
        // stored phone. Example: the door phone matched the return phone and its row was hidden;
        // once the return phone is edited to a different number, the door row shows again.
        if (llCaptcha.visibility == View.GONE && RegexUtils.isMobileExact(phone) && phone != editedPhone && phone != userInfo?.phone && !(10041001 == isModify && phone == storedPhone)) llCaptcha.visibility =
            View.VISIBLE
    }

    /**
     * Copies the active mode's fields into the bean and clears the fields of the mode not chosen.
     * It then records or clears the return fields, returns the bean and closes.
     */
    private fun setResultOk() {
        if (cbArriveSelf.isChecked) {
            appointmentParam.mode = ServiceConstants.ARRIVE_MODE_MIANTENEANCE_SELF
            appointmentParam.name = itemContactSelf.editText
            appointmentParam.phone = itemPhoneSelf.editText
            if (switchReturnCar.isChecked) {
                // In self mode the switch picks between RETURN_CAR_ONLY and ARRIVE_BY_SELF. Door
                // mode maps it to COLLECT_RETURN_CAR or COLLECT_CAR_ONLY, and initData reads these
                // same types back.
                appointmentParam.pickUpType = ServiceConstants.RETURN_CAR_ONLY
            } else {
                appointmentParam.pickUpType = ServiceConstants.ARRIVE_BY_SELF
            }
            // The door city, area and coordinates are not copied here; onActivityResult already
            // wrote them into the bean when the location was picked.
            appointmentParam.item = timeBean
            clearPickUpInfo()
        } else {
            appointmentParam.mode = ServiceConstants.ARRIVE_MODE_MIANTENEANCE_DOOR
            appointmentParam.upName = itemContactDoor.editText
            appointmentParam.upPhone = itemPhoneDoor.editText
            appointmentParam.address = etAddressDoor.text.toString()
            appointmentParam.pickUpType =
                if (switchReturnCar.isChecked) ServiceConstants.COLLECT_RETURN_CAR else ServiceConstants.COLLECT_CAR_ONLY
            clearArriveInfo()
        }
        if (switchReturnCar.isChecked) {
            appointmentParam.addressto = etAddressReturn.text.toString()
            appointmentParam.returnName = itemContactReturn.editText
            appointmentParam.returnPhone = itemPhoneReturn.editText
        } else {
            clearReturnInfo()
        }
        // Uses the same extra key that initParam reads, so the caller gets the bean back in the
        // form it sent.
        setResult(Activity.RESULT_OK, Intent().putExtra("maintenance_appointment_param", appointmentParam))
        finish()
    }

    /**
     * 清除送车相关的数据
     */
    private fun clearReturnInfo() {
        clearReturnParam()
    }

    /**
     * 清除到店相关的数据
     */
    private fun clearArriveInfo() {
        // Empties the self-arrival fields so a door booking does not carry a stale store time or
        // contact.
        appointmentParam.bookingTime = 0
        appointmentParam.bookingTimeLable = ""
        appointmentParam.name = ""
        appointmentParam.phone = ""
    }

    /**
     * 清除上门取车相关的数据
     */
    private fun clearPickUpInfo() {
        // Empties the pickup location, coordinates and contact so a self-arrival booking sends
        // none of them.
        appointmentParam.city = ""
        appointmentParam.area = ""
        appointmentParam.address = ""
        appointmentParam.customerLat = 0.0
        appointmentParam.customerLng = 0.0
        appointmentParam.upName = ""
        appointmentParam.upPhone = ""
    }

    /**
     * 清除送车的数据
     */
    private fun clearReturnParam() {
        // Empties the return location, coordinates and contact when no return is requested.
        appointmentParam.returnCity = ""
        appointmentParam.returnArea = ""
        appointmentParam.addressto = ""
        appointmentParam.lat = 0.0
        appointmentParam.lng = 0.0
        appointmentParam.returnName = ""
        appointmentParam.returnPhone = ""
    }

    override fun doNetWork() {}
    override fun getProvinceListSucc(json: String?) {}

    /**
     * Shows the area picker and writes province, city and area joined together into itemCity. It
     * only sets the flag and does not touch the bean, unlike the location picker result.
     */
    suspend fun showCityPickerView() {
        val areaPickUtil = AreaPickUtil.get()
        areaPickUtil.showPickerView(
            mContext,
            getString(R.string.pickup_car_address),
            object : AreaPickUtil.OnAreaSelectListener {
                override fun onAreaSelect(province: String?, city: String?, area: String?) {
                    itemCity.rightText = province + city + area
                    isCityDoorFilled = true
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers leave both the form and the bean unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_CODE_TIME) {
            val dateStr = data?.getStringExtra("param_calendar_date")
            //自行到店时间
            if (cbArriveSelf.isChecked) {
                itemArriveTime.rightText = dateStr
                isTimeSelfFilled = true
                // The reply is expected as the date, a space, and a time label. The first part is
                // parsed into bookingTime in milliseconds, and the second is kept as the label
                // shown with it.
                val splitStrings = dateStr?.split(" ")
                val date = splitStrings?.get(0) ?: ""
                val timeStr = splitStrings?.get(1) ?: ""
                appointmentParam.bookingTime = DateFormatUtils.strToLong(date, "yyyy-MM-dd")
                appointmentParam.bookingTimeLable = timeStr

                //预约时段id
                val bookingLimitItemId = data?.getIntExtra("business_id", 0)
                if (bookingLimitItemId != null) {
                    if (bookingLimitItemId != 0) {
                        timeBean.setBookingLimitItemId(bookingLimitItemId)
                    }
                }
            } else {
                //待取车时间
                itemDoorTime.rightText = dateStr
                isTimeDoorFilled = true
                // The pickup time is parsed from the full date-and-minute text into pickTime.
                appointmentParam.pickTime =
                    DateFormatUtils.strToLong(dateStr, "yyyy-MM-dd HH:mm")
            }
        } else if (requestCode == REQUEST_CODE_DOOR_ADDRESS_SELECT) {
            if (data != null) {
                // The chosen place provides the display address, the city name and the
                // coordinates. Pickup stores them in area, city and customerLat/customerLng.
                val poiItem = data.getParcelableExtra<PoiItem>("arg_param_obj")
                val address = POIUtils.getCompleteAddress(poiItem)
                itemCity.rightText = address
                appointmentParam.area = address
                appointmentParam.city = poiItem!!.cityName
                appointmentParam.customerLat = poiItem.latLonPoint!!.latitude
                appointmentParam.customerLng = poiItem.latLonPoint!!.longitude
            }
        } else if (requestCode == REQUEST_CODE_RETURN_ADDRESS_SELECT) {
            if (data != null) {
                // Return stores the same place data in returnArea, returnCity and lat/lng.
                val poiItem = data.getParcelableExtra<PoiItem>("arg_param_obj")
                val address = POIUtils.getCompleteAddress(poiItem)
                itemReturnCity.rightText = address
                appointmentParam.returnArea = address
                appointmentParam.returnCity = poiItem!!.cityName
                appointmentParam.lat = poiItem.latLonPoint!!.latitude
                appointmentParam.lng = poiItem.latLonPoint!!.longitude
            }
        }
    }

    /**
     * Stops any running countdowns so they do not keep updating buttons after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        selfCodeTimer?.cancel()
        doorCodeTimer?.cancel()
        returnCodeTimer?.cancel()
    }

}
