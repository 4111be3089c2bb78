/*
 * Collects a maintenance appointment through four picker rows and a remark box, then submits it
 * through the presenter. initParam reads the launch bundle. initData either requests an existing
 * appointment when isModify is 10041001, locking the car and dealer rows, or pre-fills the dealer
 * from the passed DealerListBean or the cached user info; doNetWork loads the car list in the
 * other case. appointmentParam is the shared request object: the pickers, the dealer-list result
 * and the arrive-mode result all write into it, and the commit button copies the remaining form
 * fields into it before sending. Presenter callbacks update the form, and EventBus events trigger
 * car-list reloads; the registration made in initListener is undone in onDestroy.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.galnovex.business.bean.CarDetailBean
import com.galnovex.business.bean.DealerListBean
import com.galnovex.business.bean.UserInfo
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.PickerViewFactory
import com.galnovex.common.utils.SPUtils
import com.galnovex.common.view.FormItemView
import com.galnovex.common.widget.CommonEmptyDialog
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.MaintenanceAppointType
import com.galnovex.module.service.bean.MaintenanceAppointmentBean
import com.galnovex.module.service.constant.ServiceConstants
import com.galnovex.module.service.presenter.IMaintenanceAppointmentPresenter
import com.galnovex.module.service.presenter.impl.MaintenanceAppointmentPresenterImpl

import kotlinx.android.synthetic.main.activity_maintenance_appointment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = RouterPath.ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT)
class MaintenanceAppointmentActivity : BaseActivity<IMaintenanceAppointmentPresenter>(), IMaintenanceAppointmentPresenter.IMaintenanceAppointmentView {
    /**
     * Supplied by the launcher; in add mode a non-null value takes precedence over the dealer
     * stored in the cached user info.
     */
    var dealerBean: DealerListBean? = null// 经销商信息
    private var id: Int = 0// 预约单id
    /**
     * The default matches the fallback used in initParam; initData and doNetWork branch on this
     * value, and it is forwarded to the arrive-mode screen.
     */
    private var isModify: Int = 10041002// 新增或修改预约信息
    /**
     * Replaced wholesale by getCarListSucc; picker indexes from onOptionsSelect index into this
     * list, so it must be the same list that was handed to setPicker.
     */
    private var carList = ArrayList<CarDetailBean>()
    var bindCarDialog: CommonEmptyDialog? = null
    private val REQUEST_CODE_DEALER_LIST: Int = 16
    private val REQUEST_CODE_ARRIVE_MODE: Int = 17
    /**
     * Decides whether tapping the car row fetches the list again or reuses the cached carList.
     */
    private var isGetCarSucc: Boolean = false//获取车辆列表是否成功
    /**
     * Set when the user taps the car row before the list has loaded, so getCarListSucc opens the
     * picker instead of auto-filling the first car.
     */
    private var isSelectCar: Boolean = false // 是否是选择车辆
    /**
     * Request body for both commit and the arrive-mode screen; replaced entirely by
     * getAppointmentDetailSucc and by the arrive-mode result.
     */
    private var appointmentParam = MaintenanceAppointmentBean()
    /**
     * Dealer code in effect before the latest dealer change; clearArriveSelfInfo compares against
     * it, and while it is empty no clearing happens.
     */
    private var lastDealerCode: String = ""
    /**
     * These flags are set by the pickers and results, but isInfoCompleted judges completeness by
     * comparing each row's text with the hint string.
     */
    var isCarFilled: Boolean = false
    var isDealerFilled: Boolean = false
    var isMaintainItemFilled: Boolean = false
    var isArriveModeFilled: Boolean = false



    override fun bindLayout(): Int {
        return R.layout.activity_maintenance_appointment
    }

    override fun getPresenter(): IMaintenanceAppointmentPresenter {
        return MaintenanceAppointmentPresenterImpl(this)
    }

    override fun initParam(params: Bundle) {
        // 是否修改预约信息
        isModify = params.getInt("is_modify_appointment", 10041002)
        id = params.getInt("business_id")
        // The nullable cast yields null when the extra is absent, which sends initData to the
        // cached-user fallback.
        dealerBean = params.getSerializable("param_dealer_detail") as DealerListBean?
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_maintenance_appointment))
    }

    override fun initData() {
        if (10041001 == isModify) {
            btnCommit.text = getString(R.string.confirm_modify)
            itemCar.setRightTextEnable(false)
            itemDealer.setRightTextEnable(false)
            itemCar.setRightIconVisibility(View.GONE)
            itemDealer.setRightIconVisibility(View.GONE)
            // The response arrives in getAppointmentDetailSucc, which fills every row from the
            // server bean.
            presenter.getAppointmentDetail(id)
            showProgress()
        } else {
            if (dealerBean != null) {
                itemDealer.rightText = dealerBean?.shortName
                appointmentParam.dealerCode = dealerBean?.code
                lastDealerCode = dealerBean?.code ?: ""
                isDealerFilled = true
            } else {
                val infoStr = SPUtils.readString(mContext, "spkey_user_info")
                // When nothing usable is stored, parsing gives null and the dealer row keeps its
                // hint, so the user must pick a dealer or rely on the first car's dealer.
                val info: UserInfo? = Gson().fromJson(infoStr, UserInfo::class.java)
                if (info != null && !TextUtils.isEmpty(info.dealerName)) {
                    itemDealer.rightText = info.dealerName
                    isDealerFilled = true
                    appointmentParam.dealerCode = info.dealerCode
                    lastDealerCode = info.dealerCode
                }
            }
        }
    }

    override fun onViewClick(v: View?) {
        CommonUtils.closeKeyBoard(this)
        // Only btnCommit is registered with this handler; the other rows use their own right-text
        // listeners.
        when (v!!.id) {
            R.id.btnCommit -> {
                if (isInfoCompleted()) {
                    appointmentParam.dealerName = itemDealer.rightText
                    // The stored type code is derived from the displayed item name, so the picker
                    // text and MaintenanceAppointType must agree.
                    appointmentParam.type = MaintenanceAppointType.getCode(itemOption.rightText)
                    appointmentParam.remark = etRemark.text.toString()
                    presenter.commitMaintenanceAppointment(appointmentParam)
                    showProgress()
                }
            }
        }
    }

    /**
     * A row counts as empty while its text still equals R.string.hint_select; checks run car,
     * dealer, item, mode, and the first failure shows its toast and stops.
     */
    private fun isInfoCompleted(): Boolean {
        if (itemCar.rightText == getString(R.string.hint_select)) {
            showToast("\u8bf7\u9009\u62e9\u9884\u7ea6\u8f66\u8f86")
            return false
        }

        if (itemDealer.rightText == getString(R.string.hint_select)) {
            showToast(getString(R.string.hint_select_dealer))
            return false
        }

        if (itemOption.rightText == getString(R.string.hint_select)) {
            showToast("\u8bf7\u9009\u62e9\u9884\u7ea6\u9879\u76ee")
            return false
        }

        if (itemMode.rightText == getString(R.string.hint_select)) {
            showToast("\u8bf7\u9009\u62e9\u5230\u5e97\u6a21\u5f0f")
            return false
        }

        // Self-arrival needs a booking time; clearArriveSelfInfo resets it to 0 after a dealer
        // change, so this blocks commit until a new time is chosen.
        if (ServiceConstants.ARRIVE_MODE_MIANTENEANCE_SELF == appointmentParam.mode && appointmentParam.bookingTime == 0L) {
            showToast("\u8bf7\u586b\u5199\u81ea\u884c\u5230\u5e97\u4fe1\u606f")
            return false
        }
        return true
    }

    override fun initListener() {
        // Paired with the unregister in onDestroy so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().register(this)

        btnCommit.setOnClickListener(this)
        // 选择车辆
        itemCar.setOnRightTextClickListener(object : FormItemView.OnRightTextClickListener {
            override fun onRightTextClick() {
                etRemark.clearFocus()
                CommonUtils.closeKeyBoard(this@MaintenanceAppointmentActivity)
                // Three outcomes: the list is not loaded yet, so fetch it and let getCarListSucc
                // open the picker; it is loaded but empty, so offer binding; otherwise pick from
                // the cache.
                if (!isGetCarSucc) {
                    isSelectCar = true
                    presenter.getCarList()
                    showProgress()
                } else {
                    if (carList.isEmpty()) {
                        bindCar()
                    } else {
                        initCarPickerView()
                    }
                }

            }
        })
        // 选择经销商
        itemDealer.setOnRightTextClickListener(object : FormItemView.OnRightTextClickListener {
            override fun onRightTextClick() {
                etRemark.clearFocus()
                CommonUtils.closeKeyBoard(this@MaintenanceAppointmentActivity)
                // The chosen dealer comes back in onActivityResult under REQUEST_CODE_DEALER_LIST.
                startActivityForResult(Intent(mContext, DealerListActivity::class.java).putExtra("param_is_select_dealer", true), REQUEST_CODE_DEALER_LIST)
            }
        })
        // 预约项目
        itemOption.setOnRightTextClickListener(object : FormItemView.OnRightTextClickListener {
            override fun onRightTextClick() {
                etRemark.clearFocus()
                CommonUtils.closeKeyBoard(this@MaintenanceAppointmentActivity)
                initItemPickerView()
            }
        })
        // 到店模式
        itemMode.setOnRightTextClickListener(object : FormItemView.OnRightTextClickListener {
            override fun onRightTextClick() {
                // Arrive-mode details depend on the dealer, so the screen opens only once a dealer
                // is shown; it receives the current appointmentParam and returns an edited copy.
                if (getString(R.string.hint_select) != itemDealer.rightText) {
                    etRemark.clearFocus()
                    CommonUtils.closeKeyBoard(this@MaintenanceAppointmentActivity)
                    startActivityForResult(Intent(this@MaintenanceAppointmentActivity, ArriveModeActivity::class.java)
                            .putExtra("maintenance_appointment_param", appointmentParam)
                            .putExtra("appointment_type_add_or_modify", isModify), REQUEST_CODE_ARRIVE_MODE)
                } else {
                    showToast(getString(R.string.toast_select_dealer_first))
                }
            }
        })

        // 备注
        etRemark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // For example, seven characters show "7/20"; this only displays the count and does
                // not cap the input.
                tvWordNum.text = s.length.toString() + "/20"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * The dialog is built once and reused. "Go bind" opens /mine/bindCar in a new task with type
     * 0, and cancelling finishes this screen, since no appointment can be made without a car.
     */
    private fun bindCar() {
        if (bindCarDialog == null) {
            bindCarDialog = CommonEmptyDialog(this,
                    R.drawable.img_no_bind_car,
                    getString(R.string.dialog_no_car_bind),
                    getString(R.string.dialog_desc_bind_car),
                    getString(R.string.go_bind), object : CommonEmptyDialog.OnBtnClickListener {
                override fun onBtnClick() {
                    var bundle = Bundle()
                    bundle.putInt("type_add_or_verify_car_activity", 0)
                    ARouter.getInstance()
                            .build("/mine/bindCar")
                            .with(bundle)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation()
                }

                override fun onCancel() {
                    finish()
                }

            })
        }
        bindCarDialog!!.show()
    }

    /**
     * Only add mode loads cars at start; in modify mode the car comes from the appointment detail.
     */
    override fun doNetWork() {
        if (10041002 == isModify) {
            presenter.getCarList()
            showProgress()
        }
    }

    /**
     * An empty list shows the bind dialog. A non-empty one first dismisses any open bind dialog,
     * for example after a car was bound and an event caused this reload, then caches the list.
     */
    override fun getCarListSucc(carList: ArrayList<CarDetailBean>) {
        if (!carList.isEmpty()) {
            if (bindCarDialog != null) {
                if (bindCarDialog!!.isShowing) {
                    bindCarDialog!!.dismiss()
                }
            }
            isGetCarSucc = true
            this.carList = carList
            if (isSelectCar) {
                initCarPickerView()
            } else if (getString(R.string.hint_select) == itemCar.rightText) {
                itemCar.rightText = carList[0].licenseNo
                appointmentParam.licenseNo = carList[0].licenseNo
                appointmentParam.vin = carList[0].vin
                // The first car's dealer is used only when no dealer is shown yet and the car
                // carries both a dealer name and a code.
                if (getString(R.string.hint_select).equals(itemDealer.rightText)) {
                    if (!TextUtils.isEmpty(carList[0].dealerName) && !TextUtils.isEmpty(carList[0].dealerCode)) {
                        itemDealer.rightText = carList[0].dealerName
                        appointmentParam.dealerCode = carList[0].dealerCode
                        lastDealerCode = carList[0].dealerCode
                    }
                }
            }
        } else {
            bindCar()
        }
    }

    /**
     * Rebuilds the shared picker each time. If the row shows, say, the plate held at index 2, the
     * loop preselects index 2; with no match the picker keeps its default selection.
     */
    private fun initCarPickerView() {
        val pickerViewFactory: PickerViewFactory = PickerViewFactory.getInstance(this)
        val pvOptions = pickerViewFactory.optionsPickerView
        pvOptions?.setPicker(carList)
        if (itemCar.rightText != getString(R.string.hint_select)) {
            for (i in carList.indices) {
                if (itemCar.rightText == carList[i].licenseNo) {
                    pvOptions.setSelectOptions(i)
                    break
                }
            }
        }

        pickerViewFactory.setOptionsPickerViewTitle(getString(R.string.title_select_car))
        pickerViewFactory.setOnPickerViewSelectListener(object : PickerViewFactory.OnPickerViewSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                // The row displays pickerViewText, while the request stores the car's licenseNo
                // and vin.
                itemCar.rightText = carList[options1].pickerViewText
                isCarFilled = true
                appointmentParam.licenseNo = carList[options1].licenseNo
                appointmentParam.vin = carList[options1].vin

            }

        })
        pvOptions?.show()
    }

    /**
     * The choices come from a string array; options1 indexes back into the same array, and the
     * chosen text is converted to a type code only at commit.
     */
    private fun initItemPickerView() {
        val pickerViewFactory: PickerViewFactory = PickerViewFactory.getInstance(this)
        val pvOptions = pickerViewFactory.optionsPickerView
        val items: Array<String> = resources.getStringArray(R.array.maintenance_appointment_item)
        if (pvOptions != null) {
            pvOptions.setPicker(items.toList())
        }
        pickerViewFactory.setOptionsPickerViewTitle(getString(R.string.appointment_item))
        pickerViewFactory.setOnPickerViewSelectListener(object : PickerViewFactory.OnPickerViewSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {
                itemOption.rightText = items[options1]
                isMaintainItemFilled = true
            }

        })
        pvOptions?.show()
    }

    /**
     * Passes the server id to the result screen and reports RESULT_OK to the caller before
     * closing.
     */
    override fun commitSucc(id: Int?) {
        startActivity(Intent(this, MaintainAppointmentResultActivity::class.java)
                .putExtra("business_id", id))
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Adopting the server bean keeps all of its fields for the later commit; a null bean leaves
     * the form unchanged.
     */
    override fun getAppointmentDetailSucc(bean: MaintenanceAppointmentBean?) {
        if (null != bean) {
            appointmentParam = bean
            itemCar.rightText = appointmentParam.licenseNo
            itemDealer.rightText = appointmentParam.dealerName
            itemOption.rightText = MaintenanceAppointType.getName(appointmentParam.type)
            initArriveModeInfo()
            etRemark.setText(appointmentParam.remark)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so earlier selections remain.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_DEALER_LIST) {
            val dealerBeanResult: DealerListBean = data?.getSerializableExtra("param_dealer_detail") as DealerListBean
            itemDealer.rightText = dealerBeanResult.shortName
            appointmentParam.dealerCode = dealerBeanResult.code
            // Must run before lastDealerCode is overwritten, because it compares the previous code
            // with the new one.
            clearArriveSelfInfo(dealerBeanResult.code)
            lastDealerCode = dealerBeanResult.code
        } else if (requestCode == REQUEST_CODE_ARRIVE_MODE) {
            isArriveModeFilled = true
            val appointmentParamResult: MaintenanceAppointmentBean? = data?.getSerializableExtra("maintenance_appointment_param") as MaintenanceAppointmentBean?
            if (appointmentParamResult != null) {
                appointmentParam = appointmentParamResult
                // After any arrive-mode result, later launches of that screen receive 10041001;
                // initData has already run, so the car and dealer rows are not locked by this.
                isModify = 10041001
                initArriveModeInfo()
            }
        }
    }

    /**
     * Example: previous dealer "A", new dealer "B", self-arrival mode, so the info panel hides,
     * the booking time becomes 0 and a toast asks for a new time. Same dealer or no previous
     * dealer does nothing.
     */
    private fun clearArriveSelfInfo(dealerCode: String) {
        if (!TextUtils.isEmpty(lastDealerCode) && lastDealerCode != dealerCode && ServiceConstants.ARRIVE_MODE_MIANTENEANCE_SELF == appointmentParam.mode) {
            llArriveInfo.visibility = View.GONE
            appointmentParam.bookingTime = 0
            appointmentParam.bookingTimeLable = ""
            lastDealerCode = dealerCode
            showToast("\u8bf7\u91cd\u65b0\u9009\u62e9\u81ea\u884c\u5230\u5e97\u65f6\u95f4")
        }

    }


    /**
     * Renders appointmentParam's arrival details. A mode of 0 leaves the panel's visibility as it
     * was.
     */
    private fun initArriveModeInfo() {
        val mode = appointmentParam.mode
        val pickUpType = appointmentParam.pickUpType
        if (mode != 0) {
            llArriveInfo.visibility = View.VISIBLE
        }
        if (ServiceConstants.ARRIVE_MODE_MIANTENEANCE_SELF == mode) {
            // 自行到店
            tvAddress.visibility = View.GONE
            // Self-arrival shows the date only, followed by two spaces and the booking time label.
            val date: String = DateFormatUtils.longToStr(appointmentParam.bookingTime, "yyyy-MM-dd")
            tvTime.text = date + "  " + appointmentParam.bookingTimeLable
            tvContact.text = appointmentParam.name + "  " + appointmentParam.phone
            if (ServiceConstants.RETURN_CAR_ONLY == pickUpType) {
                itemMode.setRightText(getString(R.string.arrive_by_self_return_car))
                tvDetailTitle.visibility = View.VISIBLE
                tvDetailTitle.text = "\u81ea\u884c\u5230\u5e97\u4fe1\u606f"
                setReturnInfo(appointmentParam)
            } else {
                itemMode.setRightText(getString(R.string.arrival_by_oneself))
                tvDetailTitle.visibility = View.GONE
                llReturnInfo.visibility = View.GONE
            }
        } else {
            // 取送模式
            tvTime.text = DateFormatUtils.longToStr(appointmentParam.pickTime, "yyyy-MM-dd HH:mm")
            tvContact.text = appointmentParam.upName + "  " + appointmentParam.upPhone
            tvAddress.visibility = View.VISIBLE
            tvAddress.text = appointmentParam.area + appointmentParam.address
            // If pickUpType matches neither collect constant, the mode text and the detail title
            // are left as they were.
            if (ServiceConstants.COLLECT_RETURN_CAR == pickUpType) {
                // 取送模式
                itemMode.setRightText(getString(R.string.collect_return_car))
                tvDetailTitle.visibility = View.VISIBLE
                tvDetailTitle.text = "\u53d6\u8f66\u4fe1\u606f"
                setReturnInfo(appointmentParam)
            } else if (ServiceConstants.COLLECT_CAR_ONLY == pickUpType) {
                itemMode.setRightText(getString(R.string.collect_car))
                tvDetailTitle.visibility = View.GONE
                llReturnInfo.visibility = View.GONE
            }
        }
    }

    /**
     * Reads from the bean passed in, which shadows the field of the same name.
     */
    private fun setReturnInfo(appointmentParam: MaintenanceAppointmentBean) {
        llReturnInfo.visibility = View.VISIBLE
        tvContactReturn.text = appointmentParam.returnName + "  " + appointmentParam.returnPhone
        tvAddressReturn.text = appointmentParam.returnArea + appointmentParam.addressto
    }

    /**
     * Both events reload the car list on the main thread; the result flows through getCarListSucc
     * and, with a non-empty list, dismisses the bind dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.msg) {
            "event_car_info_changed" -> {
                presenter.getCarList()
            }
            "event_refresh_car_list" -> {
                presenter.getCarList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
