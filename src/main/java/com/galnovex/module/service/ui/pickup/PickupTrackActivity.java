/*
 * Shows a pickup order's driver and draws the driven route on an AMap map. The order id arrives as
 * the business_id extra and is stored in id_2, and doNetWork uses it to ask the presenter for the
 * driver info and the track. getDriverInfoSucc fills the driver card. getTrackInfoSucc passes the
 * track to initTrack, which parses the point strings into fields and starts an asynchronous drive
 * route search, and onDriveRouteSearched then redraws the map. The activity forwards its lifecycle
 * callbacks to the MapView.
 */
package com.galnovex.module.service.ui.pickup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.galnovex.common.aMap.DrivingRouteOverlay;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.DriverInfoBean;
import com.galnovex.module.service.bean.PickupTrackBean;
import com.galnovex.module.service.presenter.IPickupCarTrackPresenter;
import com.galnovex.module.service.presenter.impl.PickupCarTrackPresenterImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

@Route(path = RouterPath.ACTIVITY_SERVICE_PICKUP_CAR_TRACK)
public class PickupTrackActivity extends BaseActivity<IPickupCarTrackPresenter>
        implements RouteSearch.OnRouteSearchListener, IPickupCarTrackPresenter.IPickupCarTrackView {
    private MapView mapView;
    private AMap aMap;
    private RouteSearch routeSearch;

    /**
     * Filled by initTrack and passed to the route query as its via points.
     */
    private ArrayList<LatLonPoint> throughPointList;
    /**
     * These are the start and end of the route query. If no point with a matching status exists,
     * they keep their earlier value, which is null on the first track.
     */
    private LatLonPoint startPoint;
    /**
     * Stays null until initTrack sees a status that contains 开车.
     */
    private LatLonPoint driverPoint;
    private LatLonPoint endPoint;

    private CircleImageView ivAvatar;
    private TextView tvDriver;
    private ImageView ivStar;
    private TextView tvScore;
    private TextView tvJobNo;
    private TextView tvCallDriver;
    private TextView tvDistance;
    private TextView tvCode;

    /**
     * The order id read from the business_id extra; both presenter requests use it.
     */
    private int id_2;

    /**
     * Null until getDriverInfoSucc runs, which is why onViewClick checks it before dialling.
     */
    private DriverInfoBean driverInfoBean;

    @Override
    public void initParam(Bundle bundle) {
        // getInt returns 0 when business_id is missing, so in that case both requests would go out
        // with id 0.
        id_2 = bundle.getInt("business_id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_pickup_track;
    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_pickup_track));
        ivAvatar = findViewById(R.id.ivAvatar);
        tvDriver = findViewById(R.id.tvDriver);
        ivStar = findViewById(R.id.ivStar);
        tvScore = findViewById(R.id.tvScore);
        tvJobNo = findViewById(R.id.tvJobNo);
        tvCallDriver = findViewById(R.id.tvCallDriver);
        tvDistance = findViewById(R.id.tv_distance);
        tvCode = findViewById(R.id.tv_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved state before getMap is called. The
        // lifecycle methods below forward the other callbacks the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The activity keeps one RouteSearch with itself as the listener, so every drive query
        // started in initTrack reports back to onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    protected IPickupCarTrackPresenter getPresenter() {
        return new PickupCarTrackPresenterImpl(this);
    }

    @Override
    public void initData() {


    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.tvCallDriver) {
            if (driverInfoBean != null) {
                CommonUtils.callPhone(this, driverInfoBean.getDriverPhone());
            }
        }
    }

    @Override
    public void initListener() {
        tvCallDriver.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {
        // The two requests are sent back to back, and nothing here makes the route search wait for
        // the driver info.
        presenter.getDriverInfo(id_2);
        presenter.getTrackInfo(id_2);
    }

    private void initTrack(PickupTrackBean trackBean) {
        // The order's route passes through its own points only, not searchRoute's.
        throughPointList = new ArrayList<>();
        // Points arrive as "lat|lon"; the pipe must be escaped since split takes a regex
        for (String str : trackBean.getAwait()) {
            // A string without a pipe throws ArrayIndexOutOfBoundsException, and a non-numeric
            // part throws NumberFormatException; neither is caught here. For example, "31.2|121.4"
            // gives latitude 31.2 and longitude 121.4.
            String[] strings = str.split("\\|");
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
            throughPointList.add(latLonPoint);
        }
        // Drive points follow the await points in the same list.
        for (String str : trackBean.getDrive()) {
            String[] strings = str.split("\\|");
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
            throughPointList.add(latLonPoint);
        }
        // Each point's status is tested against all three markers separately. One point can
        // therefore set several fields, and a later match overwrites an earlier one.
        for (PickupTrackBean.PointBean info : trackBean.getPoint()) {
            if (info.getStatus().contains("就位")) {
                String[] strings = info.getPoint().split("\\|");
                startPoint = new LatLonPoint(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
                // The content of the 就位 point replaces the job number text set by
                // getDriverInfoSucc. If the driver reply arrives later, its text replaces this one
                // instead.
                tvJobNo.setText(info.getContent());
            }
            if (info.getStatus().contains("开车")) {
                String[] strings = info.getPoint().split("\\|");
                // The car marker goes on the map in onDriveRouteSearched, after the map is cleared.
                driverPoint = new LatLonPoint(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
            }
            if (info.getStatus().contains("完成")) {
                String[] strings = info.getPoint().split("\\|");
                endPoint = new LatLonPoint(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
            }
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Builds a drive query with the default strategy, the await and drive points as via
        // points, no avoid areas and an empty avoid road. The result comes back in
        // onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, throughPointList, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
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

    private void searchRoute() {
        LatLonPoint fromPoint = new LatLonPoint(31.212009,121.423424);
        LatLonPoint toPoint = new LatLonPoint(31.271976,121.312053);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        throughPointList = new ArrayList<>();
        LatLonPoint throughPoint = new LatLonPoint(31.251986,121.318953);
        throughPointList.add(throughPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, throughPointList, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Adds one marker at the given coordinates, decoding the drawable resource into a bitmap for
     * its icon. The marker stays until the next aMap.clear().
     */
    private void setMakerPoint(double lat, double lon, int resourceId) {
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resourceId)));
        aMap.addMarker(markerOptions);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Clears every overlay and marker before the result is drawn; the driver's car, once
        // known, goes back at once.
        aMap.clear();
        if (driverPoint != null) {
            setMakerPoint(driverPoint.getLatitude(), driverPoint.getLongitude(), R.drawable.ic_track_car);
        }
        // The route is drawn only on a success code. Any other code shows error_other followed by
        // the number.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first of the returned paths is drawn.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    if(drivePath == null) {
                        return;
                    }
                    // The overlay is given the first path, the result's start and target
                    // positions, and drawable resources for them.
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, aMap, drivePath, driveRouteResult.getStartPos(), R.drawable.ic_track_home,
                            driveRouteResult.getTargetPos(), R.drawable.ic_track_store, null, R.drawable.ic_track_car);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();

                    drivingRouteOverlay.zoomToSpan();
                } else {
                    showToast(getString(R.string.no_result));
                }
            } else {
                showToast(getString(R.string.no_result));
            }
        } else {
            showToast(getString(R.string.error_other) + errorCode);
        }
    }

    @Override
    public void getDriverInfoSucc(DriverInfoBean infoBean) {
        this.driverInfoBean = infoBean;
        // infoBean is used without a null check, so the presenter must pass a non-null bean.
        GlideUtils.loadHeadImage(this ,driverInfoBean.getDriverPicture(), ivAvatar, 0);
        tvDriver.setText(driverInfoBean.getDriverName());
        tvJobNo.setText("工号：" + driverInfoBean.getDriverNo());
        // The distance label is emptied here, not filled from the driver info.
        tvDistance.setText("");
        tvCode.setText(driverInfoBean.getVerifyCode());
    }

    @Override
    public void getTrackInfoSucc(PickupTrackBean trackBean) {
        // Every track reply rebuilds the via list and starts a new route search.
        initTrack(trackBean);
    }

    /**
     * The walk, ride and bus callbacks are required by OnRouteSearchListener. They stay empty
     * because only drive queries are sent.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }
}
