/*
 * Shows one map marker at the car's last reported position. initParam parses the "location" extra
 * into carLatLng. onCreate uses carLatLng and mapView right after super.onCreate, so the base
 * class must have run initParam and initView by then. It then creates the MapView, hides the zoom
 * buttons, and either adds the car icon and centres the camera or only shows a toast. The
 * remaining lifecycle overrides forward each event to the MapView, which needs them to create,
 * pause, save and free its map.
 */
package com.galnovex.module.telematics.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.util.TextUtil;

/**
 * 车辆定位：在地图上标出车辆最后上报的位置。
 * extra "location" 为车辆状态里的 carPosition，格式 "经度,纬度"；没有位置时只显示地图并提示。
 */
public class MapActivity extends BaseActivity {

    private MapView mapView;
    /**
     * Null when the extra is missing or malformed; onCreate then skips the marker.
     */
    private LatLng carLatLng;

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_map;
    }

    @Override
    public int getTitleBarColor() {
        return R.color.common_color_black;
    }

    @Override
    public void initParam(Bundle bundle) {
        carLatLng = parseLocation(bundle.getString("location"));
    }

    /**
     * "经度,纬度" 转成 LatLng，格式不对返回 null
     */
    private static LatLng parseLocation(String location) {
        if (TextUtil.isEmpty(location)) {
            return null;
        }
        String[] lngLat = location.split(",");
        // Rejects input with one part or with three or more parts. A trailing comma also gives one
        // part, since split drops trailing empty strings.
        if (lngLat.length != 2) {
            return null;
        }
        try {
            // LatLng takes latitude first, so the parts are swapped: "121.47, 31.23" becomes
            // LatLng(31.23, 121.47), and trim removes the space after the comma.
            return new LatLng(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim()));
        } catch (NumberFormatException e) {
            // A non-numeric part lands here, including the empty first part that ",31.23"
            // produces.
            return null;
        }
    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_car_location));
        mapView = findViewById(R.id.map_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView is created with the saved state before its map is fetched.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        if (carLatLng == null) {
            showToast(getString(R.string.toast_no_car_location));
            // Leaves the map at its default camera with no marker.
            return;
        }
        aMap.addMarker(new MarkerOptions().position(carLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.car))));
        // Jumps to zoom level 15 centred on the car, without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carLatLng, 15));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void doNetWork() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
