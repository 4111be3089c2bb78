/*
 * Shows the details of one maintenance appointment, looked up by the id in the "business_id"
 * extra. doNetWork does nothing here. The detail request starts from the location callbacks
 * instead: onLocateSucc sends the fix's coordinates and onLocateFailure sends 0.0 for both. The
 * presenter hands the result to getAppointmentDetailSucc, which stores it in detailBean and fills
 * the views according to status, arrive mode and pick-up type. The call, navigate and progress
 * taps all read detailBean, so they do nothing until a detail has arrived.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.amap.api.location.AMapLocation
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.common.base.BaseLocateActivity
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.DateFormatUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.bean.MaintenanceAppointType
import com.galnovex.module.service.bean.MaintenanceAppointmentBean
import com.galnovex.module.service.constant.ServiceConstants
import com.galnovex.module.service.presenter.IMaintainAppointmentDetailPresenter
import com.galnovex.module.service.presenter.impl.MaintainAppointmentDetailPresenterImpl
import kotlinx.android.synthetic.main.activity_maintenance_appointment_detail.*

@Route(path = RouterPath.ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT_DETAIL)
class MaintenanceAppointmentDetailActivity : BaseLocateActivity<IMaintainAppointmentDetailPresenter>(),
    IMaintainAppointmentDetailPresenter.IMaintainAppointmentDetailView {

    // Set only when getAppointmentDetailSucc receives a non-null bean, and never cleared after
    // that; onViewClick ignores taps while it is still null.
    private var detailBean: MaintenanceAppointmentBean? = null
    // Read from the "business_id" extra in initParam, where Bundle.getInt returns 0 if the key is
    // missing; it is passed unchanged to every detail request.
    private var businessId = 0
    // Stays true unless the "is_from_list" extra is present and false; it is forwarded to the
    // presenter with each request.
    private var isFromList = true

    override fun bindLayout(): Int {
        return R.layout.activity_maintenance_appointment_detail
    }

    override fun getPresenter(): IMaintainAppointmentDetailPresenter {
        return MaintainAppointmentDetailPresenterImpl(this)
    }

    override fun initParam(params: Bundle) {
        businessId = params.getInt("business_id")
        isFromList = params.getBoolean("is_from_list", true)
    }

    override fun initView(savedInstanceState: View?) {
        initTitleBar(getString(R.string.title_maintenance_appointment))
    }

    override fun doNetWork() {
    }

    // Each branch first checks detailBean, so a tap that lands before the detail has loaded is
    // silently ignored.
    override fun onViewClick(v: View?) {
        when (v?.id) {
            R.id.tvCallCounselor -> {
                if (detailBean != null) {
                    CommonUtils.callPhone(this, detailBean!!.counselorPhone)
                }
            }

            R.id.tvCallDealer -> {
                if (detailBean != null) {
                    CommonUtils.callPhone(this, detailBean!!.serviceLine)
                }
            }

            // Only made visible for completed appointments; it opens the
            // "/mine/maintenance/detail" route and passes roId under the same "business_id" key
            // that initParam reads.
            R.id.tvProgress -> {
                if (detailBean != null) {
                    val bundle = Bundle()
                    bundle.putInt("business_id", detailBean!!.roId)
                    startActivity("/mine/maintenance/detail", bundle)
                }
            }

            // Hands the appointment's lat, lng and address to the shared navigation dialog.
            R.id.tvNavigate -> {
                if (detailBean != null) {
                    BusinessUtils.showNavigateDialog(
                        this, detailBean!!.lat,
                        detailBean!!.lng, detailBean!!.address
                    )
                }
            }
        }
    }

    override fun initListener() {
        tvCallCounselor.setOnClickListener(this)
        tvCallDealer.setOnClickListener(this)
        tvProgress.setOnClickListener(this)
        tvNavigate.setOnClickListener(this)
    }

    // A null result leaves both the views and detailBean as they were. A status outside the four
    // constants skips the status block, but the shared fields after it are still filled.
    override fun getAppointmentDetailSucc(appointmentParam: MaintenanceAppointmentBean?) {
        if (appointmentParam != null) {
            detailBean = appointmentParam
            when (appointmentParam.status) {
                ServiceConstants.APPOINTMENT_STATUS_COMMITED -> {
                    tvStatus.text = getString(R.string.status_wait_confirm)
                }

                ServiceConstants.APPOINTMENT_STATUS_CONFIRMED -> {   //已确认
                    tvStatus.text = getString(R.string.status_confirmed)
                    llCounselorInfo.visibility = View.VISIBLE
                    tvCounselor.text = appointmentParam.counselorName
                }

                ServiceConstants.APPOINTMENT_STATUS_COMPLETED -> {   //已完成
                    tvStatus.text = getString(R.string.status_completed)
                    tvProgress.visibility = View.VISIBLE
                    llCounselorInfo.visibility = View.VISIBLE
                    tvCounselor.text = appointmentParam.counselorName
                }

                ServiceConstants.APPOINTMENT_STATUS_CANCELED -> {   //已取消
                    // A canceled appointment whose background status is overdue gets the overdue
                    // label instead of the canceled one.
                    if (appointmentParam.backgroudStatus == ServiceConstants.APPOINTMENT_STATUS_OVERDUE) {  //预约逾期
                        tvStatus.text = getString(R.string.status_overdue)
                    } else {
                        tvStatus.text = getString(R.string.status_canceled)
                    }
                    // The canceled hint depends on pickUpType; if the type matches none of the
                    // three pick-up constants, the hint is hidden again.
                    tvStatusDesc.visibility = View.GONE
                    tvHintCanceled.visibility = View.VISIBLE
                    when (appointmentParam.pickUpType) {
                        ServiceConstants.COLLECT_RETURN_CAR -> {
                            tvHintCanceled.text = "(取送车服务已取消)"
                        }
                        ServiceConstants.COLLECT_CAR_ONLY -> {
                            tvHintCanceled.text = "(取车服务已取消)"
                        }
                        ServiceConstants.RETURN_CAR_ONLY -> {
                            tvHintCanceled.text = "(送车服务已取消)"
                        }
                        else -> {
                            tvHintCanceled.visibility = View.GONE
                        }
                    }
                }
            }
            itemMaintainItem.setRightText(MaintenanceAppointType.getName(appointmentParam.type))
            // Model name and plate number are joined with two spaces, for example "X5  A12345".
            itemCarDetail.setRightText("${appointmentParam.modelName}  ${appointmentParam.licenseNo}")
            initArriveModeInfo(appointmentParam)
            tvDealer.text = appointmentParam.dealerName
            // Distance text and dealer address are joined with " | ", for example "3.2km | Main
            // Rd".
            tvDealerAddress.text = "${appointmentParam.distanceName} | ${appointmentParam.dealerAddress}"
            tvRemark.text = appointmentParam.remark
        }
    }

    // Self-arrival mode fills contact and time from the booking fields and hides the address. Any
    // other mode uses the pick-up fields and shows the area plus the address. The return block
    // appears only for RETURN_CAR_ONLY in self mode or COLLECT_RETURN_CAR otherwise. In non-self
    // mode, any other pick-up type leaves itemModeDetail, tvDetailTitle and llReturnInfo
    // unchanged.
    private fun initArriveModeInfo(appointmentParam: MaintenanceAppointmentBean) {
        val mode = appointmentParam.mode
        val pickUpType = appointmentParam.pickUpType
        if (ServiceConstants.ARRIVE_MODE_MIANTENEANCE_SELF == mode) {  //自行到店
            tvTimeDetail.text = appointmentParam.bookingTimCombine
            tvContactDetail.text = appointmentParam.name
            tvPhone.text = appointmentParam.phone
            tvAddressDetail.visibility = View.GONE
            if (ServiceConstants.RETURN_CAR_ONLY == pickUpType) {
                itemModeDetail.setRightText(getString(R.string.arrive_by_self_return_car))
                tvDetailTitle.visibility = View.VISIBLE
                tvDetailTitle.text = "自行到店信息"
                setReturnInfo(appointmentParam)
            } else {
                itemModeDetail.setRightText(getString(R.string.arrival_by_oneself))
                tvDetailTitle.visibility = View.GONE
                llReturnInfo.visibility = View.GONE
            }
        } else {
            // pickTime is a long timestamp, so it is formatted as yyyy-MM-dd HH:mm here, whereas
            // self mode uses the prebuilt bookingTimCombine string.
            tvTimeDetail.text = DateFormatUtils.longToStr(appointmentParam.pickTime, "yyyy-MM-dd HH:mm")
            tvContactDetail.text = appointmentParam.upName
            tvPhone.text = appointmentParam.upPhone
            // Area and address are joined directly with no separator.
            tvAddressDetail.text = appointmentParam.area + appointmentParam.address
            tvAddressDetail.visibility = View.VISIBLE
            if (ServiceConstants.COLLECT_RETURN_CAR == pickUpType) {
                itemModeDetail.setRightText(getString(R.string.collect_return_car))
                tvDetailTitle.visibility = View.VISIBLE
                tvDetailTitle.text = "取车信息"
                setReturnInfo(appointmentParam)
            } else if (ServiceConstants.COLLECT_CAR_ONLY == pickUpType) {
                itemModeDetail.setRightText(getString(R.string.collect_car))
                tvDetailTitle.visibility = View.GONE
                llReturnInfo.visibility = View.GONE
            }
        }
    }

    // Makes the return block visible and fills it; the return address is returnArea followed
    // directly by addressto.
    private fun setReturnInfo(appointmentParam: MaintenanceAppointmentBean) {
        llReturnInfo.visibility = View.VISIBLE
        tvContactReturn.text = (appointmentParam.returnName)
        tvPhoneRerurn.text = appointmentParam.returnPhone
        tvAddressReturn.text = appointmentParam.returnArea + appointmentParam.addressto
    }

    // Names longer than five characters are cut to five and given "...", so "ABCDEFG" becomes
    // "ABCDE...". Empty names and names of five or fewer characters come back unchanged.
    private fun getShortName(name: String): String {
        var newName = name
        if (!TextUtils.isEmpty(newName)) {
            if (newName.length > 5) {
                newName = "${newName.substring(0, 5)}..."
            }
        }
        return newName
    }

    // Sends the detail request with the fix's latitude and longitude, then shows the progress
    // indicator.
    override fun onLocateSucc(location: AMapLocation) {
        presenter.getAppointmentDetail(businessId, isFromList, location.latitude, location.longitude)
        showProgress()
    }

    // Without a fix, the request still goes out, with 0.0 for both latitude and longitude.
    override fun onLocateFailure() {
        presenter.getAppointmentDetail(businessId, isFromList, 0.0, 0.0)
        showProgress()
    }

}
