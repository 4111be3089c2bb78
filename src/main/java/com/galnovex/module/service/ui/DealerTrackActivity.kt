/*
 * Shows one dealer's details and a driving route from the user's current position to that dealer
 * on an AMap map. The dealer bean arrives serialized in the launch bundle; setDealerInfo renders
 * it, and its lat/lng become the route target. After location permission is granted (or straight
 * away below Android M), initLocation asks for a fix. The location listener stores myPoint and
 * calls searchRoute, whose asynchronous answer comes back in onDriveRouteSearched, which clears
 * the map and draws the first path. The MapView gets each lifecycle call forwarded (create with
 * saved state, resume, pause, save, destroy) so the embedded map tracks the activity.
 */
package com.galnovex.module.service.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.galnovex.business.base.WebviewActivity
import com.galnovex.business.bean.DealerListBean
import com.galnovex.common.aMap.DrivingRouteOverlay
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.common.utils.CommonUtils
import com.galnovex.common.utils.GaodeMapUtils
import com.galnovex.common.utils.MySpannableStringBuilder
import com.galnovex.common.utils.NumberUtils
import com.galnovex.module.service.R
import kotlinx.android.synthetic.main.activity_dealer_track.*

import java.util.ArrayList

/**
 * Implements every RouteSearch callback, but only driving queries are issued, so
 * onDriveRouteSearched is the one that does work.
 */
class DealerTrackActivity : BaseActivity<IBasePresenter>(), RouteSearch.OnRouteSearchListener {

    /**
     * Created in onCreate and never reset, so searchRoute can dereference it with !!.
     */
    private var routeSearch: RouteSearch? = null
    private var aMap: AMap? = null

    /**
     * The same object is configured in initLocation, restarted by the refresh button and stopped
     * in onDestroy.
     */
    private var gaodeMapUtils = GaodeMapUtils.getInstance()
    /**
     * Stays null until the first location fix; searchRoute is only called from that fix, after
     * this is set.
     */
    private var myPoint: LatLonPoint? = null

    private var throughPointList = ArrayList<LatLonPoint>()

    /**
     * Starts as an empty bean and is replaced by the serialized extra in initParam.
     */
    private var dealerBean = DealerListBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The MapView must receive onCreate with the saved state before its map is read on the
        // next line.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        aMap = mapView.map

        aMap!!.uiSettings.apply {
            isZoomControlsEnabled = false
            setLogoBottomMargin(-100) //隐藏logo
        }

        // Registering this activity routes asynchronous route results back to
        // onDriveRouteSearched.
        routeSearch = RouteSearch(this).apply { setRouteSearchListener(this@DealerTrackActivity) }

        // Runtime permission requests exist only from Android M on; older versions hold the
        // permission from install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                .runtime()
                .permission(
                    Permission.Group.LOCATION
                )
                .onGranted {
                    initLocation()
                }
                .onDenied {
                    // On denial no location is requested, so no route is drawn, only this toast.
                    showToast(getString(R.string.toast_open_location_permission))
                }
                .start()
        } else {
            initLocation()
        }
    }

    override fun bindLayout(): Int = R.layout.activity_dealer_track

    override fun initParam(params: Bundle) {
                 // A missing extra or one of another type makes this cast throw.
                 dealerBean = params.getSerializable("param_dealer_detail") as DealerListBean
    }

    override fun initView(view: View?) {
        initTitleBar(getString(R.string.title_rescue))
    }

    override fun initData() {
        setDealerInfo()
    }

    private fun setDealerInfo() {
        dealerBean?.apply {

            // Both flags compare against the same code 10041001 that firstChoice is checked
            // against below.
            var showPurchase = buyShop == 10041001
            var showStorage = repairShop == 10041001

            // Zero means no tag; for example, a buying shop without repair gives
            // tag_purchase_dealer, and neither flag leaves 0 so the tag is skipped at the check
            // below.
            var purchaseStorageDrawableId = 0
            if (showPurchase && showStorage) {
                purchaseStorageDrawableId = R.drawable.tag_purchase_storage_dealer
            } else if(showPurchase){
                purchaseStorageDrawableId = R.drawable.tag_purchase_dealer
            } else if (showStorage) {
                purchaseStorageDrawableId = R.drawable.tag_storage_dealer
            }

            // The two trailing spaces separate the name from the tag image; the size span is 20 in
            // dp units because its second argument is true.
            val dealerNameBuilder = MySpannableStringBuilder().appendSpannable(
                "$shortName  ",
                ForegroundColorSpan(mContext.resources.getColor(R.color.common_text_color_black)),
                AbsoluteSizeSpan(20, true),
                StyleSpan(Typeface.BOLD)
            )

            if (purchaseStorageDrawableId != 0) {
                // The text only reserves characters; the ImageSpan covering its full length draws
                // the tag drawable in their place.
                var purchaseIcon = "购车店"
                val ssb = SpannableString(purchaseIcon)
                val drawable = mContext.resources.getDrawable(
                    purchaseStorageDrawableId
                )
                // A drawable's bounds start empty, so without this the ImageSpan would draw
                // nothing.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val span = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                ssb.setSpan(span, 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                dealerNameBuilder.appendSpannable(ssb)
            }

            findViewById<TextView>(R.id.tv_dealer_name).apply { text=dealerNameBuilder }
            findViewById<ImageView>(R.id.iv_nearest).apply { visibility=(if(isNearest) View.VISIBLE else View.GONE) }
            findViewById<TextView>(R.id.tv_exclusicve).apply { visibility=(if(firstChoice != 10041001) View.GONE else View.VISIBLE)}
            findViewById<TextView>(R.id.tv_business_hours).text = getString(R.string.business_hours_prefix) + businessHours
            distance.apply {
                // Below 1000 the value is truncated to whole metres, so 850.7 shows "850m";
                // otherwise it is divided by 1000 to two decimals, so 12345 shows about "12.35km".
                if(this<1000){
                    findViewById<TextView>(R.id.tv_distance).text = "${this.toInt()}m | ${address}"
                }else{
                    findViewById<TextView>(R.id.tv_distance).text = "${NumberUtils.divide(this.toString(), "1000", 2)}km | ${address}"
                }
            }

        }

    }

    private fun initLocation() {
        gaodeMapUtils.apply {
            // One fix per start; refreshing calls startLocation again for a new fix.
            this.setOnceLocation(true)
            this.initGaodeMap(this@DealerTrackActivity)
        }
        gaodeMapUtils.setOnLocationListener(object : GaodeMapUtils.OnLocationListener {
            override fun onLocation(location: AMapLocation) {
                // Every fix, including each one from refresh, launches a new route search.
                tvLocation.text = location.address
                myPoint = LatLonPoint(location.latitude, location.longitude)
                searchRoute()
            }

            // On failure myPoint keeps its old value and no route search or message follows.
            override fun onLocateFailed() {

            }
        })

    }

    private fun searchRoute() {
        // Missing dealer coordinates fall back to 0.0, so the route target becomes 0,0.
        val dealerPoint = LatLonPoint(
            dealerBean?.lat?:0.0,
            dealerBean?.lng?:0.0)
        val mFromAndTo = RouteSearch.FromAndTo(myPoint, dealerPoint)
        val query = RouteSearch.DriveRouteQuery(
            mFromAndTo, 0,
            null, null,
            ""
        ) // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Asynchronous; the result and status code arrive in onDriveRouteSearched.
        routeSearch!!.calculateDriveRouteAsyn(query)
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.ivRefresh -> {
                // Refresh requests a new location fix; myPoint is then set in onLocation.
                gaodeMapUtils.startLocation()
            }
            R.id.tvKnowledge -> {
                // Both web pages are built from H5_BASE_URL plus a fixed path and opened in
                // WebviewActivity.
                startActivity(
                    Intent(mContext, WebviewActivity::class.java)
                        .putExtra("param_title", getString(R.string.rescue_knowledge))
                        .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/insurance")
                )
            }
            R.id.tvRescuePoint -> {
                startActivity(
                    Intent(
                        mContext,
                        WebviewActivity::class.java
                    ).putExtra("param_title", getString(R.string.rescue_point))
                        .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/save")
                )
            }
            R.id.tv_call -> {
                // serviceLine is passed through even when null.
                CommonUtils.callPhone(this,dealerBean?.serviceLine)
            }
        }
    }

    override fun initListener() {
        // These four views are the only ones registered, so their ids are the cases onViewClick
        // handles.
        ivRefresh.setOnClickListener(this)
        tvKnowledge.setOnClickListener(this)
        tvRescuePoint.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_call).setOnClickListener(this)
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {
        // Clearing first removes the previous route and markers on every result, including errors.
        aMap?.clear()

        // 1000 is AMap's success code; any other code is appended to the error toast.
        if (rCode == 1000) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    // Only the first path is drawn even when several are returned.
                    val drivePath = result.paths[0] ?: return
                    val drivingRouteOverlay = DrivingRouteOverlay(
                        mContext,
                        aMap,
                        drivePath,
                        result.startPos,
                        R.drawable.ic_user_location,
                        result.targetPos,
                        R.drawable.ic_dealer_yellow,
                        null,
                        R.drawable.ic_track_car
                    )
                    // Hides the per-step node icons so only start, end and route line show.
                    drivingRouteOverlay.setNodeIconVisibility(false)
                    drivingRouteOverlay.setIsColorfulline(true)
                    drivingRouteOverlay.removeFromMap()
                    drivingRouteOverlay.addToMap()
                    // Leaves 320 pixels around the route when zoomToSpan fits the camera to it.
                    drivingRouteOverlay.setBoundsPadding(320)
                    drivingRouteOverlay.zoomToSpan()
                } else {
                    showToast(getString(R.string.no_result))
                }
            } else {
                showToast(getString(R.string.no_result))
            }
        } else {
            showToast(
                getString(R.string.error_other) + rCode
            )
        }
    }

    /**
     * No presenter is used; dealer data comes only from the launch bundle.
     */
    override fun getPresenter(): IBasePresenter? = null

    override fun doNetWork() {

    }


    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // Stops location updates so no fix arrives after the activity and its views are gone.
        gaodeMapUtils.stopLocation()
    }


    override fun onBusRouteSearched(result: BusRouteResult?, rCode: Int) {
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, rCode: Int) {
    }

    override fun onRideRouteSearched(result: RideRouteResult?, rCode: Int) {
    }


}
