/*
 * Shows a map screen that locates the user and lists nearby rescue service stations in a bottom
 * sheet, with numbered map markers for each station. Once location permission is granted, each
 * location fix updates the address text and the user marker, then asks the presenter for the
 * rescue station list. That answer seeds dealerAllList and starts paging through the general
 * station list from page 1. Every page that arrives is filtered against the rescue stations,
 * appended, and all station markers are redrawn. The MapView is forwarded the activity lifecycle
 * calls, and location updates stop on destroy.
 */
package com.galnovex.module.service.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.galnovex.business.constant.RouterPath
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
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
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.galnovex.business.base.WebviewActivity
import com.galnovex.business.bean.DealerListBean
import com.galnovex.business.bean.DealerListData
import com.galnovex.business.bean.DealerListParam
import com.galnovex.common.base.BaseActivity
import com.galnovex.common.utils.BuildConfigHelper
import com.galnovex.common.utils.GaodeMapUtils
import com.galnovex.module.service.R
import com.galnovex.module.service.adapter.RescueDealerAdapter
import com.galnovex.module.service.presenter.IRescuePresenter
import com.galnovex.module.service.presenter.impl.RescuePresenterImpl

import kotlinx.android.synthetic.main.activity_rescue.*


/**
 * 救援
 *
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_RESCUE)
class RescueActivity : BaseActivity<IRescuePresenter>(), IRescuePresenter.IRescueView, AMap.InfoWindowAdapter {

    // Taken from mapView in onCreate; the nullable calls elsewhere guard it even though it is set
    // before any location work starts.
    var aMap: AMap? = null

    var dealerAdapter: RescueDealerAdapter? = null
    // Null until the first location fix, so the refresh and locate buttons do nothing before then,
    // and getDealerList relies on it being set.
    var myLatLng: LatLng? = null//我的经纬度
    // Kept so each new fix can remove the previous user marker, leaving only one on the map.
    var userMarker: Marker? = null//我的位置标记点
    var gaodeMapUtils = GaodeMapUtils.getInstance()
    // Holds the rescue stations first, followed by the rows of every loaded page in order; marker
    // numbers and list positions both index into it.
    var dealerAllList: MutableList<DealerListBean> = ArrayList()//所有的服务站列表

    // A placeholder until initBottomSheet replaces it with the behavior attached to llBottomSheet.
    var behavior: BottomSheetBehavior<View> = BottomSheetBehavior()
    var topDealerList: ArrayList<DealerListBean> = ArrayList()//救援服务站列表
    // Markers drawn for dealerAllList; they are all removed and rebuilt whenever a non-empty page
    // arrives.
    var dealerMarkerList: ArrayList<Marker> = ArrayList()
    /**是否第一次定位成功*/
    var isFirstLocate: Boolean = true
    // Page of the general station list to request next; reset to 1 by each rescue list result and
    // incremented by load-more.
    var pageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView must receive onCreate before its map is read on the next line.
        mapView.onCreate(savedInstanceState) // 此方法必须重写
        aMap = mapView.map
        val aMapSetting = aMap!!.uiSettings
        aMapSetting.isZoomControlsEnabled = false
        // A negative bottom margin pushes the map logo below the visible map area.
        aMapSetting.setLogoBottomMargin(-100)
        // Runtime permission requests apply only from Android 6.0 onward; older versions get
        // location access at install time, so location starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果没有定位权限，请求定位权限
            AndPermission.with(this).runtime().permission(Permission.Group.LOCATION)
                    .onGranted {
                        initLocation()
                    }
                    .onDenied {
                        // Hides the progress shown in initView, because no location will ever
                        // arrive to finish the load.
                        dismissProgress()
                        showToast(getString(R.string.toast_open_location_permission))
                    }.start()
        } else {
            initLocation()
        }
    }

    private fun initMap() {
        aMap?.isMyLocationEnabled = true
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_location))
        aMap?.myLocationStyle = myLocationStyle
    }

    override fun bindLayout(): Int {
        return R.layout.activity_rescue
    }

    override fun getPresenter(): IRescuePresenter {
        return RescuePresenterImpl(this)
    }

    // Progress stays visible until location is denied or fails, or until later loading handles it.
    override fun initView(view: View?) {
        showProgress()
        initTitleBar(getString(R.string.title_rescue))
    }

    override fun doNetWork() {
    }

    override fun initData() {
        initBottomSheet()
        recyclerDealer.layoutManager = LinearLayoutManager(this)
        // The adapter starts with no data; rows are supplied later through setNewDatas.
        dealerAdapter = RescueDealerAdapter(R.layout.item_recycler_rescue_dealer, null)
        recyclerDealer.adapter = dealerAdapter
    }

    /**
     * 初始化定位
     */
    private fun initLocation() {
        gaodeMapUtils.initGaodeMap(this)
        gaodeMapUtils.setOnLocationListener(object : GaodeMapUtils.OnLocationListener {
            // Runs on every fix, including fixes started by the refresh button. Each fix therefore
            // moves the camera and reloads the whole station list from page 1.
            override fun onLocation(location: AMapLocation) {
                tvLocation.text = location.address
                val lat = location.latitude
                val lng = location.longitude
                myLatLng = LatLng(lat, lng)
                userMarker?.remove()
                // The non-null assertion holds because myLatLng was assigned two lines above.
                userMarker = setMakerPoint(myLatLng!!, R.drawable.ic_user_location)
                presenter.getRescueDealerList(lat, lng)
            }

            override fun onLocateFailed() {
                dismissProgress()
            }
        })
    }

    private fun initBottomSheet() {
        behavior = BottomSheetBehavior.from(llBottomSheet)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The label is cleared while the sheet is open and restored when it
                        // collapses.
                        tvMore.text = ""
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        tvMore.text = "查看更多服务店"
                        //滚动到第一个item
                        if (dealerAdapter?.data != null && dealerAdapter?.data!!.size > 0) {
                            recyclerDealer.scrollToPosition(0)
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onViewClick(v: View) {
        val id = v.id
        if (id == R.id.tvMore) {
            // Tapping tvMore toggles the sheet. Any state other than collapsed, including dragging
            // or settling, sends it to collapsed.
            if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else if (id == R.id.ivRefresh) {
            if (myLatLng != null) {
                showProgress()
                // A new fix goes through the listener in initLocation, which reloads both lists.
                gaodeMapUtils.startLocation()
            }
        } else if (id == R.id.ivLocate) {
            if (myLatLng != null) {
                // Uses zoom 15, closer than the zoom 11 that setMakerPoint applies after each fix.
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(myLatLng, 15f, 0f, 0f))
                aMap?.moveCamera(cameraUpdate)
            }
        } else if (id == R.id.tvKnowledge) {
            startActivity(Intent(mContext, WebviewActivity::class.java)
                    .putExtra("param_title", getString(R.string.rescue_knowledge))
                    .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/insurance"))
        } else if (id == R.id.tvRescuePoint) {
            startActivity(Intent(mContext, WebviewActivity::class.java)
                    .putExtra("param_title", getString(R.string.rescue_point))
                    .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/save"))
        }
    }

    override fun initListener() {
        ivRefresh.setOnClickListener(this)
        ivLocate.setOnClickListener(this)
        tvMore.setOnClickListener(this)
        tvKnowledge.setOnClickListener(this)
        tvRescuePoint.setOnClickListener(this)
        dealerAdapter?.setOnItemClickListener { adapter, _, position ->
            val data = adapter!!.data[position] as DealerListBean
            // Only the first row counts as nearest. Rows are shown in the order the server
            // returned them, rescue stations first, so position 0 is taken as the nearest.
            data.isNearest = position == 0
            startActivity(Intent(this, DealerTrackActivity::class.java)
                    .putExtra("param_dealer_detail", data))
        }
        // Each load-more asks for the next page at the last known location. The result arrives in
        // getDealerListSucc.
        dealerAdapter?.setOnLoadMoreListener({
            pageNum++
            getDealerList()
        })
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    // Every marker gets the same inflated window with fixed text, whichever marker is passed.
    override fun getInfoWindow(marker: Marker?): View {
        val infoWindow: View = View.inflate(this, R.layout.custom_map_info_window, null)
        val tvInfo = infoWindow.findViewById<TextView>(R.id.tvContent)
        tvInfo.text = "上海奔驰"
        marker?.showInfoWindow()
        return infoWindow
    }

    override fun onResume() {
        super.onResume()
        //在activity执行onResume时必须调用mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        //在activity执行onPause时必须调用mMapView. onPause ()，实现地图生命周期管理
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        //在activity执行onDestroy时必须调用mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy()
        // Stops the location updates started through GaodeMapUtils so the listener does not
        // outlive the activity.
        gaodeMapUtils.stopLocation()
    }

    override fun initParam(params: Bundle?) {
    }

    /**
     * The rescue list replaces the previous one only when it is non-empty; an empty or null result
     * keeps the earlier topDealerList. In both cases dealerAllList is rebuilt from topDealerList,
     * paging restarts from page 1, and that page is appended to dealerAllList.
     */
    override fun getRescueDealerListSucc(dealerList: MutableList<DealerListBean>?) {
        if (dealerList != null && dealerList.isNotEmpty()) {
            topDealerList = dealerList as ArrayList<DealerListBean>
        }
        dealerAllList.clear()
        dealerAllList.addAll(topDealerList)
        // Paging restarts because dealerAllList now holds only the rescue stations.
        pageNum = 1
        getDealerList()
    }

    private fun getDealerList() {
        val param = DealerListParam()
        // Safe only after a location fix, which every path into this method requires: the rescue
        // result and load-more both follow a fix.
        param.lat = myLatLng!!.latitude
        param.lng = myLatLng!!.longitude
        // 救援状态
        param.rescueStatus = 10041001
        param.page = pageNum
        presenter.getDealerPageList(param)
    }

    override fun getDealerListSucc(data: DealerListData?) {
        // Null rows change nothing. An empty page 1 also changes nothing, leaving dealerAllList
        // with only the rescue stations. An empty later page ends paging.
        if (data?.rows != null) {
            if (data.rows!!.isNotEmpty()) {
                val rows = data.rows
                // Markers are rebuilt for the whole accumulated list, so the old ones are cleared
                // first to avoid duplicates.
                dealerMarkerList.forEach {
                    it?.remove()
                }
                dealerMarkerList.clear()
                // 去掉已在救援服务站列表中的服务站
                for (i in rows.size - 1 downTo 0) {
                    for (bean in topDealerList) {
                        if (bean.code == rows[i].code) {
                            rows.remove(rows[i])
                            break
                        }
                    }
                }
                dealerAllList.addAll(rows)
                // Hands the full accumulated list to the adapter on every page, instead of only
                // the new rows.
                dealerAdapter!!.setNewDatas(dealerAllList)
                dealerAdapter?.loadMoreComplete()
                for (i in dealerAllList.indices) {
                    // The label i+1 matches the station's 1-based position in the list. A station
                    // with a null lat or lng throws here.
                    val marker = aMap!!.addMarker(MarkerOptions().position(LatLng(dealerAllList[i].lat!!, dealerAllList[i].lng!!))
                            .icon(BitmapDescriptorFactory.fromView(getMarkerView("${i + 1}")))
                    )
                    dealerMarkerList.add(marker)
                }
            } else if (pageNum > 1) {
                dealerAdapter?.loadMoreEnd()
            }
        }
    }

    // The inflated view is rendered into the marker icon by BitmapDescriptorFactory.fromView.
    private fun getMarkerView(content:String): View{
        val view = View.inflate(this, R.layout.marker_map_gas_station, null)
        view.findViewById<TextView>(R.id.tvMarker).text = content
        return view
    }
    /**
     * 在地图上设置定位点
     */
    private fun setMakerPoint(latLng: LatLng, drawbleId: Int): Marker? {
        val markerOption = MarkerOptions()
        markerOption.position(latLng)
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(resources, drawbleId)))
        val locationMarker: Marker? = aMap?.addMarker(markerOption)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 11f, 0f, 0f))
        aMap?.moveCamera(cameraUpdate)
        return locationMarker
    }
}
