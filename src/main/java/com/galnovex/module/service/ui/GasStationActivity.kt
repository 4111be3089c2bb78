/*
 * Shows the user's position on a map with nearby gas stations, a list in a bottom sheet and tabs
 * that filter by brand. Once location is allowed, each fix stores myLatLng, asks for stations
 * within 3000 of it and re-centers the map. The response is sorted by distance and split into
 * ptrList and snpList by brand name. The list matching the checked tab becomes selectList.
 * setStationData then fills the adapter and draws numbered markers from selectList, so list rows
 * and markers share one order.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.galnovex.business.utils.BusinessUtils
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.base.IBasePresenter
import com.galnovex.common.http.okhttp.OkHttpUtils
import com.galnovex.common.http.okhttp.callback.StringCallback
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.common.utils.GaodeMapUtils
import com.galnovex.common.utils.LogUtils
import com.galnovex.common.utils.NumberUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.adapter.GasStationAdapter
import com.galnovex.module.service.bean.GasStationBean
import com.galnovex.module.service.bean.GasStationBean.ResultBean.DataBean

import kotlinx.android.synthetic.main.activity_gas_station.*

import okhttp3.Call

/**
 * Describe: 周边加油站
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_GAS_STATION)
class GasStationActivity : BaseActivity<IBasePresenter>() {

    /**
     * Taken from mapView in onCreate; later code reaches it with !! or ?., so it must be set
     * before any station data arrives.
     */
    var aMap: AMap? = null
    /**
     * Latest fix from the location listener; null until the first fix, and the locate and refresh
     * buttons do nothing while it is null.
     */
    var myLatLng: LatLng? = null// 当前位置坐标
    var gaodeMapUtils = GaodeMapUtils()
    /**
     * Replaced with BottomSheetBehavior.from(llBottomSheet) in initBottomSheet; onViewClick
     * toggles whichever instance is held here.
     */
    var behavior: BottomSheetBehavior<View> = BottomSheetBehavior()

    /**
     * Markers now on the map, kept so setStationData can remove them before drawing the next set;
     * without this, old markers would stay after a tab change.
     */
    var stationMarkerList = arrayListOf<Marker>() // 加油站的标注
    var stationAdapter = GasStationAdapter()
    /**
     * The whole sorted response; ptrList and snpList are subsets of it, and stations of any other
     * brand appear only here.
     */
    var allList: List<DataBean> = arrayListOf() // 周边所有的加油站
    val ptrList = arrayListOf<DataBean>()// 周边中国石油
    val snpList = arrayListOf<DataBean>()// 周边中国石化

    /**
     * Points to allList, ptrList or snpList itself, not a copy, so clearing and refilling ptrList
     * or snpList also changes what selectList holds.
     */
    var selectList: List<DataBean> = arrayListOf() // 选中的集合

    /**
     * Permission is requested only on API 23 and up; below that, initLocation runs at once. On
     * denial the progress is dismissed and no location or station request is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView.onCreate(savedInstanceState)
        // 显示地图
        aMap = mapView.map
        val uiSettings = aMap!!.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.setLogoBottomMargin(-100)
        // 初始化定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.Group.LOCATION)
                    .onGranted { initLocation() }
                    .onDenied {
                        dismissProgress()
                        showToast(getString(R.string.toast_open_location_permission))
                    }.start()
        } else {
            initLocation()
        }
    }

    override fun initParam(params: Bundle?) {
    }

    override fun bindLayout(): Int {
        return R.layout.activity_gas_station
    }

    override fun initView(view: View?) {
        showProgress()
        initTitleBar(getString(R.string.nearby_gas_station))
    }

    /**
     * Describe: 初始化地图控制器
     */
    private fun initMap() {
        // 显示定位蓝点
        aMap?.isMyLocationEnabled = true
        // 设置定位类型为跟随模式
        val locationStyle = MyLocationStyle()
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW)
        locationStyle.interval(2000)
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_location))
        aMap?.myLocationStyle = locationStyle

        // 移动到当前位置
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(myLatLng, 14f, 0f, 0f))
        aMap?.moveCamera(cameraUpdate)
    }

    /**
     * Describe: 初始化定位
     */
    private fun initLocation() {
        gaodeMapUtils.setOnceLocation(false)
        gaodeMapUtils.initGaodeMap(this)
        gaodeMapUtils.setOnLocationListener(object : GaodeMapUtils.OnLocationListener {
            // Each fix sets myLatLng before getGasStationInfo reads it. initMap then turns on the
            // location dot and moves the camera to myLatLng at zoom 14, so every delivered fix
            // re-centers the map and sends a new request.
            override fun onLocation(location: AMapLocation) {
                tvLocation.text = location.address
                myLatLng = LatLng(location.latitude,location.longitude)
                getGasStationInfo()
                initMap()
            }

            // On failure only the progress is dismissed; myLatLng keeps its previous value.
            override fun onLocateFailed() {
                dismissProgress()
            }
        })
    }

    /**
     * Describe: 获取周边油站信息
     */
    private fun getGasStationInfo() {
        val params = hashMapOf<String, String>()
        params["lon"] = myLatLng?.longitude.toString()
        params["lat"] = myLatLng?.latitude.toString()
        params["r"] = "3000" // 设置范围
        params["format"] = "2"
        params["key"] = "YOUR_JUHE_API_KEY"
        // Tagged with this activity so onDestroy can cancel it with cancelTag.
        OkHttpUtils.get().url(BuildConfigHelper.JUHE_OIL_URL).tag(this)
                .params(params)
                .build()
                .execute(object : StringCallback() {
                    override fun onResponse(responseStr: String?, id: Int) {
                        dismissProgress()
                        if (!TextUtils.isEmpty(responseStr)) {
                            val bean = Gson().fromJson(responseStr, GasStationBean::class.java)
                            // Only resultcode "200" counts as success; otherwise the reason from
                            // the body is shown and the tabs and more button are hidden.
                            if ("200" == bean.resultcode) {
                                val dataList = bean.result.data
                                // Sorted nearest first, so index 0 is the closest station and gets
                                // marker label 1 in setStationData.
                                if (dataList.size > 1) {
                                    dataList.sortBy { it.distance } // 排序
                                }
                                // An empty success result leaves the previous lists, selection and
                                // markers as they were.
                                if (dataList.isNotEmpty()) {
                                    ivMore.visibility = View.VISIBLE
                                    rgType.visibility = View.VISIBLE
                                    allList = dataList
                                    ptrList.clear()
                                    snpList.clear()
                                    // Brand is matched by exact equality with string resources.
                                    // For example, 5 stations with 2 matching petro_china, 1
                                    // sino_pec and 2 others give ptrList 2, snpList 1 and allList
                                    // 5.
                                    dataList.forEach {
                                        if (getString(R.string.petro_china) == it.brandname) {
                                            ptrList.add(it)
                                        } else if (getString(R.string.sino_pec) == it.brandname) {
                                            snpList.add(it)
                                        }
                                    }
                                    // Keeps the tab the user had checked, so a refresh shows the
                                    // same brand filter with new data.
                                    selectList = when {
                                        rbPTR.isChecked -> ptrList
                                        rbSNP.isChecked -> snpList
                                        else -> dataList
                                    }
                                    setStationData()
                                }
                            } else {
                                showToast(bean.reason)
                                ivMore.visibility = View.GONE
                                rgType.visibility = View.GONE
                                stationAdapter.setNewDatas(selectList)
                            }
                        }
                    }

                    // The error text is checked by substring in this order: timeout, then
                    // cancellation (only logged, as after cancelTag in onDestroy), then connect
                    // failure, then a generic message.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        dismissProgress()
                        if (e != null) {
                            when {
                                e.toString().contains("SocketTimeoutException") -> {
                                    showToast(getString(R.string.net_timeout))
                                }
                                e.message.orEmpty().contains("Canceled") ||
                                        e.message.orEmpty().contains("Socket closed") -> {
                                    LogUtils.i(TAG, "网络请求已取消")
                                }
                                e.message.orEmpty().contains("Failed to connect") -> {
                                    showToast(getString(R.string.unable_connect_server))
                                }
                                else -> showToast(getString(R.string.unknow_error))
                            }
                        } else {
                            showToast(getString(R.string.unknow_error))
                        }
                    }
                })
    }

    /**
     * Describe: 设置加油站数据
     */
    private fun setStationData() {
        // Adapter and markers are both filled from selectList, so row n of the list and the marker
        // labelled n are the same station.
        stationAdapter.setNewDatas(selectList)
        // 显示加油站坐标
        stationMarkerList.forEach { it.remove() }
        stationMarkerList.clear()
        (0 until selectList.size).forEach { index ->
            val stationMarker = aMap!!.addMarker(MarkerOptions()
                    .position(LatLng(selectList[index].lat.toDouble(), selectList[index].lon.toDouble()))
                    .icon(BitmapDescriptorFactory.fromView(getMarkerView((index + 1).toString()))))
            // For a selectList of 3 stations the markers are labelled "1", "2" and "3" in list
            // order.
            stationMarkerList.add(stationMarker)
        }
    }

    /**
     * Inflates a fresh marker layout on each call and sets its label; the view is only turned into
     * a bitmap by fromView and gets no parent.
     */
    private fun getMarkerView(value: String): View {
        val view = View.inflate(this, R.layout.marker_map_gas_station, null)
        val tvValue = view.findViewById<TextView>(R.id.tvMarker)
        tvValue.text = value
        return view
    }

    override fun initData() {
        initBottomSheet()
        // 设置地图查看列表
        recyclerStation.layoutManager = LinearLayoutManager(this)
        // The empty view shows whenever the adapter has no rows, for example when the chosen brand
        // has no nearby stations.
        stationAdapter.setEmptyView(R.layout.view_common_empty_small)
        recyclerStation.adapter = stationAdapter
    }

    /**
     * Describe: 初始化 BottomSheet
     */
    private fun initBottomSheet() {
        behavior = BottomSheetBehavior.from(llBottomSheet)
        // 监听 BottomSheet 状态变化
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The tabs are hidden while the sheet is expanded. On collapse they come back only if
            // selectList has items.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (selectList.isNotEmpty()){
                            rgType.visibility = View.VISIBLE
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        rgType.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun doNetWork() {
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            // Toggles between the two states; any state other than collapsed, such as dragging,
            // leads to collapsed.
            R.id.ivMore -> if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            R.id.ivLocate -> {
                //设置缩放级别
                if (myLatLng != null) {
                    val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(myLatLng, 14f, 0f, 0f))
                    aMap?.moveCamera(cameraUpdate)
                }
            }
            R.id.ivRefresh -> {
                // Refresh works only after a first fix. It shows progress and calls startLocation;
                // the listener's next fix then fetches stations again and dismisses the progress.
                if (myLatLng != null) {
                    showProgress()
                    gaodeMapUtils.startLocation()
                }
            }
            else -> {
            }
        }
    }

    override fun initListener() {
        ivLocate.setOnClickListener(this)
        ivMore.setOnClickListener(this)
        ivRefresh.setOnClickListener(this)
        stationAdapter.addChildClickViewIds(R.id.tvNavigate)
        // Navigation reads the tapped row from the adapter's data, so it follows whichever list is
        // shown.
        stationAdapter.setOnItemChildClickListener { adapter, _, position ->
            val data = adapter.data[position] as DataBean
            BusinessUtils.showNavigateDialog(this, NumberUtils.parseDouble(data.lat), NumberUtils.parseDouble(data.lon), data.address)
        }
        // Switching tabs only swaps selectList and redraws, with no new request; an unknown id
        // keeps the current selection.
        rgType.setOnCheckedChangeListener { _, checkedId ->
            selectList = when (checkedId) {
                R.id.rbPTR -> {
                    ptrList
                }
                R.id.rbSNP -> {
                    snpList
                }
                R.id.rbAll -> {
                    allList
                }
                else -> selectList
            }
            setStationData()
        }
    }

    override fun getPresenter(): IBasePresenter? {
        return null
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume()
        // Location runs only while the screen is resumed; onPause and onDestroy stop it.
        gaodeMapUtils.startLocation()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        gaodeMapUtils.stopLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy()
        gaodeMapUtils.stopLocation()
        // Cancels any station request still pending for this activity, so its response is not
        // handled after the map is destroyed.
        OkHttpUtils.getInstance().cancelTag(this) // 取消网络请求
    }

}
