/*
 * Edits an existing pickup or return car order in place. The PickupCarDetailBean passed in as
 * mParamObj is shown as either the pickup side (start fields) or the return side (dest fields),
 * chosen by takeDeliveryType. CalendarActivity and AddressSelectActivity results are written
 * straight back into that bean in onActivityResult. On the modify button, contact, phone and
 * address are validated, copied into the same bean and handed to the presenter. The presenter then
 * calls modifySucc, which returns RESULT_OK and closes the screen. initParam must run before
 * initView or any listener, since every step reads the lateinit bean.
 */
package com.galnovex.module.service.ui.pickup

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Button
import com.amap.api.services.core.PoiItem
import com.galnovex.business.base.AddressSelectActivity
import com.galnovex.business.base.CalendarActivity
import com.galnovex.business.utils.POIUtils
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.common.utils.MySpannableStringBuilder
import com.galnovex.common.utils.RegexUtils
import com.galnovex.common.view.CommonItemMultiLineView
import com.galnovex.common.view.CommonItemView
import com.galnovex.common.view.FilterEmojiEditText
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.PickupCarDetailBean
import com.galnovex.module.service.constant.ServiceConstants
import com.galnovex.module.service.presenter.IPickupCarModifyPresenter
import com.galnovex.module.service.presenter.impl.PickupCarModifyPresenterImpl
import java.io.Serializable

/**
 * 修改取还车订单
 *
 */
class PickupModifyActivity : BaseActivity<IPickupCarModifyPresenter>(),
    IPickupCarModifyPresenter.IPickupCarModifyView {
    /**
     * Request codes let onActivityResult tell the calendar result apart from the address-picker
     * result.
     */
    private val REQUEST_CODE_TIME = 0x10
    private val REQUEST_CODE_ADDRESS_SELECT = 0x11
    //初始化可选营业时间
    private var businessHoursList = listOf(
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
     * Single shared order object: initView reads it, while onActivityResult and onViewClick
     * overwrite its fields before it is sent to presenter.modify. Reading it before initParam
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var detailBean: PickupCarDetailBean

    override fun getPresenter() = PickupCarModifyPresenterImpl(this)

    override fun initParam(params: Bundle?) {
        // Throws if mParamObj is null or is not a PickupCarDetailBean, so callers must always pass
        // the detail bean.
        detailBean = mParamObj as PickupCarDetailBean
    }

    override fun bindLayout() = R.layout.activity_pickup_modify

    override fun initView(view: View?) {
        // 10471002: 取车, 10471003: 还车
        initTitleBar(if (detailBean.takeDeliveryType == 10471002) getString(R.string.title_modify_pickup_car_order) else getString(R.string.title_modify_return_car_order))

        // Only restricts the keyboard; the phone format itself is checked later by
        // RegexUtils.isMobileExact in isInfoCompleted.
        findViewById<CommonItemView>(R.id.itemPhone).setEditInputType(InputType.TYPE_CLASS_NUMBER)
        findViewById<FilterEmojiEditText>(R.id.etAddress).filters = CommonUtils.getInputFilters(true,20)

        // There is no else branch, so a takeDeliveryType other than the two codes fills only the
        // plate and dealer rows and leaves every other row as the layout defines it.
        when (detailBean.takeDeliveryType) {
            // Pickup: the editable address row is the start address, the time row is the
            // selectable pickup time, and the destination is shown read-only.
            10471002 -> {
                findViewById<CommonItemView>(R.id.itemType).setRightText(getString(R.string.collect_car))
                findViewById<CommonItemView>(R.id.itemTimePickup).visibility = View.VISIBLE
                findViewById<CommonItemView>(R.id.itemTimeReturn).visibility = View.GONE
                findViewById<CommonItemView>(R.id.itemTimePickup).setRightText(
                    DateFormatUtils.longToStr(
                        detailBean.startTime,
                        "yyyy-MM-dd HH:mm"
                    )
                )
                findViewById<CommonItemView>(R.id.itemContact).setRightText(detailBean.startLinkman)
                findViewById<CommonItemView>(R.id.itemPhone).setRightText(detailBean.startPhone)
                findViewById<CommonItemMultiLineView>(R.id.itemStartAddressShow).visibility =
                    View.GONE
                findViewById<CommonItemMultiLineView>(R.id.itemDestAddressShow).visibility =
                    View.VISIBLE
                findViewById<CommonItemMultiLineView>(R.id.itemAddress).setLeftText(
                    getString(R.string.start_address)
                )
                findViewById<CommonItemMultiLineView>(R.id.itemAddress).setRightText(detailBean.startArea)
                findViewById<com.galnovex.common.view.FilterEmojiEditText>(R.id.etAddress).setText(detailBean.startAddr)
                findViewById<CommonItemMultiLineView>(R.id.itemDestAddressShow).setRightText(detailBean.destAddr)
            }
            // Return: mirror of the pickup case, with dest contact and address editable and the
            // start address read-only. The time row is not clickable here because only
            // itemTimePickup gets a listener.
            10471003 -> {
                findViewById<CommonItemView>(R.id.itemType).setRightText(getString(R.string.return_car))
                findViewById<CommonItemView>(R.id.itemTimePickup).visibility = View.GONE
                findViewById<CommonItemView>(R.id.itemTimeReturn).visibility = View.VISIBLE
                findViewById<CommonItemView>(R.id.itemTimeReturn).setRightText(
                    getReturnTime()
                )
                findViewById<CommonItemView>(R.id.itemContact).setRightText(detailBean.destLinkman)
                findViewById<CommonItemView>(R.id.itemPhone).setRightText(detailBean.destPhone)
                findViewById<CommonItemMultiLineView>(R.id.itemStartAddressShow).visibility =
                    View.VISIBLE
                findViewById<CommonItemMultiLineView>(R.id.itemDestAddressShow).visibility =
                    View.GONE
                findViewById<CommonItemMultiLineView>(R.id.itemStartAddressShow).setRightText(
                    detailBean.startAddr
                )
                findViewById<CommonItemMultiLineView>(R.id.itemAddress).setLeftText(
                    getString(
                        R.string.destination
                    )
                )
                findViewById<CommonItemMultiLineView>(R.id.itemAddress).setRightText(detailBean.destArea)
                findViewById<com.galnovex.common.view.FilterEmojiEditText>(R.id.etAddress).setText(detailBean.destAddr)
            }
        }
        findViewById<CommonItemView>(R.id.itemCarDetail).setRightText(detailBean.plateNumber)
        findViewById<CommonItemMultiLineView>(R.id.itemDealerDetail).setRightText(detailBean.dealerName)
    }

    /**
     * 返车时间
     */
    private fun getReturnTime(): CharSequence {
        // Formatted up front but used only by the canceled and default branches; the unconfirmed
        // branch ignores it.
        var returnTime = DateFormatUtils.longToStr(
            detailBean.startTime,
            "yyyy-MM-dd HH:mm"
        )
        // Examples: unconfirmed shows the placeholder plus a description; canceled with startTime
        // 0 shows the placeholder; any other status with startTime 0 shows an empty string; a
        // nonzero startTime shows the formatted date.
        return if (detailBean.orderStatus == ServiceConstants.PICKUP_STATUS_UNCONFIRM) {
            // The description is appended with AbsoluteSizeSpan(12, true), i.e. 12dp text, so it
            // renders smaller than the placeholder before it.
            MySpannableStringBuilder().appendSpannable("待定").appendSpannable(
                getString(R.string.return_car_info_desc),
                AbsoluteSizeSpan(12, true)
            )
        } else if (detailBean.orderStatus == ServiceConstants.PICKUP_STATUS_CANCELED) {
            if (detailBean.startTime == 0L) "待定" else returnTime
        } else {
            if (detailBean.startTime == 0L) "" else returnTime
        }
    }

    /**
     * Nothing is loaded from the network; the screen shows only what the passed bean holds.
     */
    override fun doNetWork() {
    }

    override fun initData() {
    }


    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnModify -> {
                // Fields are copied into the bean only after validation passes, so a rejected
                // attempt leaves the bean unchanged.
                if (isInfoCompleted()) {
                    // Any type other than the pickup code writes the dest fields, whereas
                    // initView's when ignores unknown types.
                    if (detailBean.takeDeliveryType == 10471002) {
                        detailBean.startLinkman = findViewById<CommonItemView>(R.id.itemContact).editText
                        detailBean.startPhone = findViewById<CommonItemView>(R.id.itemPhone).editText
                        detailBean.startAddr =
                            findViewById<com.galnovex.common.view.FilterEmojiEditText>(R.id.etAddress).text.toString()
                    } else {
                        detailBean.destLinkman = findViewById<CommonItemView>(R.id.itemContact).editText
                        detailBean.destPhone = findViewById<CommonItemView>(R.id.itemPhone).editText
                        detailBean.destAddr =
                            findViewById<com.galnovex.common.view.FilterEmojiEditText>(R.id.etAddress).text.toString()
                    }
                    // The request goes through the presenter; success is reported back through
                    // modifySucc.
                    presenter.modify(detailBean)
                    showProgress()
                }
            }
        }
    }


    /**
     * 信息是否已完善
     */
    private fun isInfoCompleted(): Boolean {
        // Checks run in order and stop at the first failure. With an empty contact and a bad
        // phone, only the contact toast appears and focus moves to the contact field.
        when {
            TextUtils.isEmpty(findViewById<CommonItemView>(R.id.itemContact).editText) -> {
                findViewById<CommonItemView>(R.id.itemContact).requestEditFocus()
                showToast("请填写联系人")
                return false
            }
            // The phone check fails both on an empty value and on a badly formatted one.
            !RegexUtils.isMobileExact(findViewById<CommonItemView>(R.id.itemPhone).editText) -> {
                showToast(getString(R.string.toast_input_valid_phone))
                return false
            }
            TextUtils.isEmpty(findViewById<com.galnovex.common.view.FilterEmojiEditText>(R.id.etAddress).text) -> {
                findViewById<com.galnovex.common.view.FilterEmojiEditText>(R.id.etAddress).requestFocus()
                showToast("请填写具体地址")
                return false
            }
            else -> return true
        }
    }


    override fun initListener() {
        findViewById<Button>(R.id.btnModify).setOnClickListener(this)

        // The calendar is offered the fixed business-hour slots and a title.
        findViewById<CommonItemView>(R.id.itemTimePickup).setOnClickListener {
            val calendarActivityIntent = Intent(mContext, CalendarActivity::class.java)
            calendarActivityIntent.putExtra("param_appointment_times_list", businessHoursList as Serializable)
                .putExtra("param_calendar_title", getString(R.string.appointment_time))
            // When the row already shows a date rather than the select hint, that date is passed
            // as the calendar's preselected value.
            if (getString(R.string.hint_select) != findViewById<CommonItemView>(R.id.itemTimePickup).rightText) {
                calendarActivityIntent.putExtra(
                    "param_calendar_date",
                    findViewById<CommonItemView>(R.id.itemTimePickup).rightText
                )
            }
            startActivityForResult(calendarActivityIntent, REQUEST_CODE_TIME)
        }

        // The address picker is opened with no extras; its result arrives in onActivityResult as a
        // PoiItem.
        findViewById<CommonItemMultiLineView>(R.id.itemAddress).setOnClickListener {
            startActivityForResult(
                Intent(this, AddressSelectActivity::class.java),
                REQUEST_CODE_ADDRESS_SELECT
            )
        }

    }

    /**
     * 处理时间和地址选择结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed picks are ignored, so the bean and the UI keep their previous values.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_TIME -> {
                    val str = data?.getStringExtra("param_calendar_date")
                    findViewById<CommonItemView>(R.id.itemTimePickup).setRightText(str)
                    // The chosen time is stored in startTime, the same field getReturnTime
                    // formats, using the same "yyyy-MM-dd HH:mm" pattern as the display.
                    detailBean.startTime = DateFormatUtils.strToLong(str, "yyyy-MM-dd HH:mm")
                }
                REQUEST_CODE_ADDRESS_SELECT -> {
                    data?.let {
                        // The PoiItem is read under the key arg_param_obj. The !! below throws
                        // NullPointerException if the result carries no item.
                        val poiItem = data.getParcelableExtra<PoiItem>("arg_param_obj")
                        val address = POIUtils.getCompleteAddress(poiItem)
                        detailBean.city = poiItem!!.cityName
                        findViewById<CommonItemMultiLineView>(R.id.itemAddress).setRightText(address)
                        // The same type test as onViewClick, so area and coordinates land on the
                        // side the user is editing: start for pickup, dest otherwise. city is set
                        // for either side.
                        if (detailBean.takeDeliveryType == 10471002) {
                            detailBean.startArea = address
                            detailBean.startAddrlat = poiItem.latLonPoint.latitude
                            detailBean.startAddrlng = poiItem.latLonPoint.longitude
                        } else {
                            detailBean.destArea = address
                            detailBean.destAddrlat = poiItem.latLonPoint.latitude
                            detailBean.destAddrlng = poiItem.latLonPoint.longitude
                        }
                    }
                }
            }
        }

    }

    /**
     * Called by the presenter after a successful modify; RESULT_OK lets the caller know it should
     * refresh.
     */
    override fun modifySucc() {
        setResult(RESULT_OK)
        finish()
    }
}
