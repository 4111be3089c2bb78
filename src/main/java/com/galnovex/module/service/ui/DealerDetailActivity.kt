/*
 * Shows one dealer's details and lets the user set, change or clear that dealer as their exclusive
 * dealer. The dealer comes either as a bean in the launch bundle or, when only a dealer code is
 * passed, is fetched by locating the device once and asking the presenter for a dealer page
 * filtered by that code and position. The first row of that page then fills the view. The user
 * info cached in shared preferences is read in initData, edited by the switch's confirm dialog and
 * sent through modifyUserInfo. On success it is written back, the switch flips and an event is
 * posted.
 */
package com.galnovex.module.service.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.amap.api.location.AMapLocation
import com.google.gson.Gson
import com.galnovex.business.bean.DealerListBean
import com.galnovex.business.bean.DealerListData
import com.galnovex.business.bean.DealerListParam
import com.galnovex.business.bean.UserInfo
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.bean.MessageEvent
import com.galnovex.common.callback.CommonCallBack
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.GaodeMapUtils
import com.galnovex.common.utils.NumberUtils
import com.galnovex.common.utils.SPUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.constant.ServiceConstants
import com.galnovex.module.service.presenter.IDealerListPresenter
import com.galnovex.module.service.presenter.impl.DealerListPresenterImpl
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.greenrobot.eventbus.EventBus

/**
 * Describe: 经销商详情
 */
class DealerDetailActivity : BaseActivity<IDealerListPresenter>(),
    IDealerListPresenter.IDealerListView {
    /**
     * Null until it comes from the bundle or from the first row of a fetched page; while it is
     * null, clicks and the switch dialog do nothing.
     */
    private var detailBean: DealerListBean? = null
    /**
     * Assigned only in initLocation, which is why onDestroy checks isInitialized before stopping
     * it.
     */
    lateinit var gaodeMapUtils: GaodeMapUtils

    /**
     * Used only when no bean was passed, as the single filter code of the dealer request.
     */
    private var dealerCode: String? = ""

    override fun bindLayout(): Int {
        return R.layout.activity_dealer_detail
    }

    override fun getPresenter(): IDealerListPresenter {
        return DealerListPresenterImpl(this)
    }

    override fun initParam(params: Bundle) {
        // The same key is used when this bean is forwarded to the appointment screens in
        // onViewClick.
        detailBean = params.getSerializable("param_dealer_detail") as DealerListBean?
        dealerCode = params.getString("param_dealer_code")
    }

    override fun initView(view: View?) {
        initTitleBar("经销商详情")
    }

    /**
     * Nullable, so every later write to it goes through safe calls and is skipped when it is null.
     */
    var userInfo: UserInfo? = null
    override fun initData() {
        var tempInfo = SPUtils.readString(mContext, "spkey_user_info")
        userInfo = Gson().fromJson<UserInfo>(tempInfo, UserInfo::class.java)
        // A passed bean takes priority over a code; with neither, the dealer fields stay as laid
        // out.
        if (detailBean != null) {
            initDealerInfo()
        } else if (!dealerCode.isNullOrEmpty()) {
            initLocation()
        }

        // The same three fixed service tags are shown for every dealer.
        var tagRegion = listOf("取送车","在线支付","在线客服")
        findViewById<TagFlowLayout>(R.id.tagService).adapter = object :
            TagAdapter<String>(tagRegion) {

            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                // attachToRoot is false because the flow layout adds the returned view itself.
                var view = layoutInflater.inflate(
                    R.layout.item_flow_dealer_service,
                    findViewById<TagFlowLayout>(R.id.tagService),
                    false
                ) as CardView
                view.findViewById<TextView>(R.id.tvTag).text = t
                return view
            }

        }
    }

    private fun initLocation() {
        showProgress()
        gaodeMapUtils = GaodeMapUtils.getInstance()
        // One-shot location, so a single fix triggers a single dealer request.
        gaodeMapUtils.setOnceLocation(true)
        gaodeMapUtils.initGaodeMap(this)
        gaodeMapUtils.setOnLocationListener(object : GaodeMapUtils.OnLocationListener {
            override fun onLocation(aMapLocation: AMapLocation) {
                var param = DealerListParam()
                // The position is sent along with the code, and getDealerListSucc treats the first
                // returned row as this dealer.
                param.codes = listOf(dealerCode)
                param.lat = aMapLocation.latitude
                param.lng = aMapLocation.longitude
                // The progress shown in initLocation is dismissed in getDealerListSucc or in
                // onLocateFailed.
                presenter.getDealerPageList(param)
            }

            override fun onLocateFailed() {
                dismissProgress()
                showToast("定位失败")
            }

        })
    }

    private fun initDealerInfo() {
        detailBean?.let {
            findViewById<TextView>(R.id.tvDealerName).text = it.shortName
            findViewById<TextView>(R.id.tvAddress).text = it.address
            findViewById<TextView>(R.id.tvBusinessHours).text = it.businessHours
            // Shown as distance divided by 1000 at two decimal places, so a raw 2500 displays as
            // 2.5 to two decimals.
            val distance = it.distance
            findViewById<TextView>(R.id.tvDistance).text =
                NumberUtils.divide(distance.toString(), "1000", 2)

            // The switch state comes from the dealer's firstChoice code, not from
            // userInfo.dealerCode.
            findViewById<Switch>(R.id.switchExclusive).isChecked =
                it.firstChoice == 10041001

            //燃料/新能源标识
            when (it.ext5) {
                ServiceConstants.DEALER_TYPE_FUEL -> {
                    findViewById<LinearLayout>(R.id.llServiceType).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivFlagFuel).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivFlagNewEnergy).visibility = View.GONE
                }
                ServiceConstants.DEALER_TYPE_NEW_ENERGY -> {
                    findViewById<LinearLayout>(R.id.llServiceType).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivFlagFuel).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivFlagNewEnergy).visibility = View.VISIBLE
                }
                ServiceConstants.DEALER_TYPE_FUEL_AND_NEW_ENERGY -> {
                    findViewById<LinearLayout>(R.id.llServiceType).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivFlagFuel).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivFlagNewEnergy).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<LinearLayout>(R.id.llServiceType).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Every button needs a loaded dealer, so taps before the fetch completes are ignored.
     */
    override fun onViewClick(v: View) {
        detailBean?.let {
            when (v.id) {
                R.id.tvCall -> CommonUtils.callPhone(this, it.serviceLine)//拨打电话
                R.id.ivNavigate -> BusinessUtils.showNavigateDialog(
                    this,
                    it.lat,
                    it.lng,
                    it.address
                )
                R.id.tvDriveAppoint -> {
                    // Passes the whole bean under the key that initParam reads.
                    startActivity(
                        Intent(this, TestDriveAppointmentActivity::class.java).putExtra(
                            "param_dealer_detail",
                            it
                        )
                    )
                }
                R.id.tvMaintenanceAppoint -> {
                    startActivity(
                        Intent(this, MaintenanceAppointmentActivity::class.java).putExtra(
                            "param_dealer_detail",
                            it
                        )
                    )
                }
            }
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivNavigate).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCall).setOnClickListener(this)
        findViewById<TextView>(R.id.tvDriveAppoint).setOnClickListener(this)
        findViewById<TextView>(R.id.tvMaintenanceAppoint).setOnClickListener(this)
        // Returning true consumes every touch, so the switch never toggles itself; it flips only
        // in modifyUserInfoSucc after the update succeeds.
        findViewById<Switch>(R.id.switchExclusive).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {

                // Checked means the user is cancelling; unchecked with no stored dealer code means
                // setting; otherwise the user is replacing another dealer.
                var hint = if (findViewById<Switch>(R.id.switchExclusive)!!.isChecked) "确定要取消专属经销商？"
                else if (TextUtils.isEmpty(userInfo?.dealerCode)) "确定要设置专属经销商？"
                else "确定要更换专属经销商?"


                // The dialog opens only on finger release and only once a dealer is loaded.
                if (MotionEvent.ACTION_UP == motionEvent.action && detailBean != null) {
                    CommonUtils.showCenterDialog(mContext, hint, object : CommonCallBack<Any> {
                        override fun call(`object`: Any?) {
                            // Cancelling blanks the code and name; otherwise this dealer's code
                            // and short name are stored.
                            if (findViewById<Switch>(R.id.switchExclusive)!!.isChecked) {
                                userInfo?.dealerCode = ""
                                userInfo?.dealerName = ""
                            } else {
                                userInfo?.dealerCode = detailBean?.code
                                userInfo?.dealerName = detailBean?.shortName
                            }
                            presenter.modifyUserInfo(userInfo)
                            // Dismissed again in modifyUserInfoSucc.
                            showProgress()
                        }
                    })
                }
                return true
            }
        })
    }

     /**
      * The parameter shadows the userInfo field, so the saved JSON comes from the returned object
      * while the field keeps the locally edited values.
      */
     override fun modifyUserInfoSucc(userInfo : UserInfo){
         dismissProgress()
         SPUtils.keepContent(mContext,"spkey_user_info",Gson().toJson(userInfo))
         // The switch is inverted rather than set from data, so it stays in step only while each
         // confirmed tap leads to exactly one success.
         findViewById<Switch>(R.id.switchExclusive)!!.isChecked =
                 !findViewById<Switch>(R.id.switchExclusive)!!.isChecked
         EventBus.getDefault().post(MessageEvent("event_exclusive_dealer_changed"))
     }

    /**
     * Empty body; this screen uses only the paged result.
     */
    override fun getDealerListSucc(list: List<DealerListBean>) {}

    override fun getDealerListSucc(listBean: DealerListData?) {
        dismissProgress()
        // A null page, null rows or empty rows all produce the same toast and leave the view
        // unfilled.
        if (listBean == null || listBean.rows == null || listBean.rows.isEmpty())
            showToast("经销商信息有误")
        else {
            detailBean = listBean.rows[0]
            initDealerInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location runs only when the screen was opened with a code, so the field may never have
        // been set.
        if (this::gaodeMapUtils.isInitialized)
            gaodeMapUtils.stopLocation()
    }

    /**
     * Empty body; loading happens in initData instead.
     */
    override fun doNetWork() {}
}
