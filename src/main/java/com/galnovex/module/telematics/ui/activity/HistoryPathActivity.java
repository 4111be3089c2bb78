/*
 * Shows a vehicle's historical driving track on an AMap map for a time range the user picks.
 * onCreate attaches the MapView and, on API 23 and above, asks for location permission; once
 * granted, getMyPosition takes a single location fix and makePoint drops a marker there. The two
 * time rows share one picker, and the flag field decides which row's text the picker fills. The
 * query button clears the old track, validates and compares the times, then calls the presenter.
 * The presenter answers through getHistoryPathSucc, which has initLine draw the polyline, fit the
 * camera and animate a car icon along the route.
 */
package com.galnovex.module.telematics.ui.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.galnovex.business.constant.RouterPath;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.GaodeMapUtils;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.presenter.IHistoryPathPresenter;
import com.galnovex.module.telematics.presenter.impl.HistoryPathPresentImp;
import com.galnovex.module.telematics.response.HistoryPathResponse;
import com.galnovex.module.telematics.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 历史轨迹
 */

@Route(path = RouterPath.ACTIVITY_TELEMATICS_DRIVE_TRACK)
public class HistoryPathActivity extends BaseActivity<IHistoryPathPresenter> implements IHistoryPathPresenter.IHistoryPathView{

    private RelativeLayout historyPathRlStartTime;
    private RelativeLayout historyPathRlEndTime;
    private TextView historyPathTvStartTime;
    private TextView historyPathTvEndTime;
    private Button historyPathBtnQuery;
    private ImageView historyPathImgPosition;
    private TimePickerView pvTime;
    /**
     * Which time row opened the picker: 1 for start, 2 for end. The picker callback reads it only
     * when the user confirms, so setting it just after show() still takes effect.
     */
    private int flag;
    private GaodeMapUtils gaodeMapUtils;
    private MapView mapView;
    /**
     * Fetched lazily from mapView by getMyPosition or initLine, so it stays null until one of them
     * runs; onViewClick checks for null before clearing it.
     */
    private AMap aMap;
    private CameraUpdate cameraUpdate;
    /**
     * Filled by validate from the text views, not by the picker callback, so they hold the last
     * validated values.
     */
    private String startTime;
    private String endTime;
    /**
     * Cleared on every query and filled by getHistoryPathSucc; initLine reads it to build the
     * track.
     */
    private List<HistoryPathResponse> historyPathList = new ArrayList<>();

    @Override
    protected IHistoryPathPresenter getPresenter() {
        // The presenter gets this activity as its view, so results come back through
        // getHistoryPathSucc and getHistoryPathFail.
        return new HistoryPathPresentImp(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_history_path;
    }

    @Override
    public void initParam(Bundle paramsBundle) {

    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.title_history_path));
        historyPathRlStartTime = findViewById(R.id.history_path_rl_start_time);
        historyPathRlEndTime = findViewById(R.id.history_path_rl_end_time);
        historyPathTvStartTime = findViewById(R.id.history_path_tv_start_time);
        historyPathTvEndTime = findViewById(R.id.history_path_tv_end_time);
        historyPathBtnQuery = findViewById(R.id.history_path_btn_query);
        historyPathImgPosition = findViewById(R.id.history_path_img_position);
        // The picker is built once here, and onViewClick calls pvTime.show() without a null check,
        // so initView must run before any click.
        initPickTime();
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.history_path_rl_start_time) {
            // Hides the soft keyboard before showing the picker.
            hideInput(getApplicationContext(),historyPathRlStartTime);
            pvTime.show();
            flag = 1;
        } else if (id == R.id.history_path_rl_end_time) {
            hideInput(getApplicationContext(),historyPathRlEndTime);
            pvTime.show();
            flag = 2;
        } else if (id == R.id.history_path_img_position) {
            getMyPosition();
        } else if (id == R.id.history_path_btn_query) {
            LogUtils.e("==startTime",startTime);
            LogUtils.e("==endTime",endTime);
            // Clears the old track points and every overlay on the map, including the location
            // marker, before a new query is sent.
            historyPathList.clear();
            if (aMap != null){
                aMap.clear();
            }
            // validate must run first, because it copies the text views into startTime and
            // endTime. A result of 1 from DateUtils.compareDate is treated as a bad range and only
            // shows a toast; any other result sends the query.
            if (validate()){
                if (DateUtils.compareDate(startTime,endTime)==1)
                    Toast.makeText(getApplicationContext(),"时间选择有误",Toast.LENGTH_SHORT).show();
                else
                    presenter.getHistoryPath(startTime,endTime);
            }
        }
    }

    @Override
    public void initListener() {
        historyPathRlStartTime.setOnClickListener(this);
        historyPathRlEndTime.setOnClickListener(this);
        historyPathBtnQuery.setOnClickListener(this);
        historyPathImgPosition.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView.onCreate receives the saved state; the lifecycle overrides below forward resume,
        // pause, save and destroy to the same view.
        mapView = (MapView) findViewById(R.id.history_path_gMap);
        mapView.onCreate(savedInstanceState);
        // Below API 23 no request is made, so no location is shown at start and aMap stays null
        // until the position icon is tapped or a track is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            getMyPosition();
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // Without location permission the activity shows a toast and closes itself.
                    showToast(getString(R.string.toast_open_location_permission));
                    finish();
                }
            }).start();
        }
    }

    /**
     * 获取自己的位置
     */
    private void getMyPosition(){
        // Gets the map only once and turns off its zoom buttons; initLine fetches the map the same
        // way but leaves these settings alone.
        if (aMap == null) {
            aMap = mapView.getMap();
            // 不显示缩放按钮
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
        }
        // Each call asks the GaodeMapUtils instance for one fix and registers a new listener, so
        // every successful fix adds another marker through makePoint.
        gaodeMapUtils = GaodeMapUtils.getInstance();
        gaodeMapUtils.setOnceLocation(true);
        gaodeMapUtils.initGaodeMap(this);
        gaodeMapUtils.setOnLocationListener(new GaodeMapUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                double latitude =  location.getLatitude();    //当前纬度
                double longitude =  location.getLongitude();   //当前经度
                makePoint(latitude,longitude);
            }
            @Override
            public void onLocateFailed() {

            }
        });
    }

    /**
     * 在地图上 标出定位的点
     */
    private void makePoint(double mLatitude,double mLongitude){
        LatLng mLatLng = new LatLng(mLatitude, mLongitude);
        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(mLatLng);
        // 设置点的图标内容
        BitmapDescriptor mDescriptor = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.icon_gcoding));
        mMarkerOptions.icon(mDescriptor);
        // 绘制标出
        aMap.addMarker(mMarkerOptions);
        // 设置像机所在位置 和 地图显示的缩放比例
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                mLatLng, 15, 0, 30));
        // CameraPosition takes the target, zoom 15, tilt 0 and bearing 30, and moveCamera jumps
        // there without animation.
        aMap.moveCamera(cameraUpdate);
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
        // gaodeMapUtils is set only after getMyPosition has run, so the null check covers the case
        // where location was never started.
        if (gaodeMapUtils != null) {
            gaodeMapUtils.stopLocation();
        }
    }


    /**
     * 时间选择器
     */
    private void initPickTime(){
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099,12,31,23,59,59);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This text is what validate later reads and sends to the presenter, so the query
                // uses this pattern.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Only 1 and 2 write to a view; any other flag value leaves both texts unchanged.
                switch (flag){
                    case 1:
                        historyPathTvStartTime.setText(sdf.format(date));
                         break;
                    case 2:
                        historyPathTvEndTime.setText(sdf.format(date));
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .build();
    }

    //使软键盘收起
    public static void hideInput(Context context, View view){
        // Uses the window token of the given view, so the keyboard is hidden for the window that
        // view is in.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 内容校验
     */
    private boolean validate(){
        // Copies both texts into the fields as a side effect. The start time is checked first, so
        // at most one toast appears.
        startTime = historyPathTvStartTime.getText().toString();
        endTime = historyPathTvEndTime.getText().toString();
        if (TextUtils.isEmpty(startTime)){
            Toast.makeText(getApplicationContext(),"请选择开始时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(endTime)){
            Toast.makeText(getApplicationContext(),"请选择结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 画折线，并画车轨迹
     */
    private void initLine(){
        // Same lazy fetch as in getMyPosition, for the case where a track arrives before any
        // location fix.
        if (aMap == null){
            aMap = mapView.getMap();
        }
        List<LatLng> list = new ArrayList<LatLng>();
        for (int i = 0;i < historyPathList.size();i++){
            // Points are added in the order the server returned them, which sets the order of the
            // polyline and of the car animation.
            list.add(new LatLng(historyPathList.get(i).getLatitude(),historyPathList.get(i).getLongtityde()));
        }
        //添加折线多个点
        aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture))
                .addAll(list)
                .useGradient(true)
                .width(30));
        // The bounds include every track point, and the camera animates to fit them with 200
        // pixels of padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            builder.include(list.get(i));
        }
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));

        //用SmoothMoveMarker平滑移动车辆图标
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        // 设置平滑移动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
        // The car starts from the first track point. calShortestDistancePoint gives the index of
        // the track point nearest to it; that entry is replaced by drivePoint, and the animation
        // runs from that index to the end. For example, with index 0 the whole track animates.
        LatLng drivePoint = list.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(list, drivePoint);
        list.set(pair.first, drivePoint);
        // subList is a view of list, not a copy, so changing list afterwards would change the
        // animated path.
        List<LatLng> subList = list.subList(pair.first, list.size());

        // 设置滑动的轨迹坐标点
        smoothMarker.setPoints(subList);
        // 设置滑动的总时间
        smoothMarker.setTotalDuration(10);
        // 开始滑动
        smoothMarker.startSmoothMove();
    }


    /**
     * 获取历史轨迹数据成功
     */
    @Override
    public void getHistoryPathSucc(List<HistoryPathResponse> list) {
        // Adds to the list cleared at query time. An empty result only shows a toast, so initLine
        // never reads list.get(0) from an empty list.
        historyPathList.addAll(list);
        if (historyPathList.size() == 0)
            Toast.makeText(getApplicationContext(),"暂无行程",Toast.LENGTH_SHORT).show();
        else
            initLine();
    }

    /**
     * 获取历史轨迹数据失败
     */
    @Override
    public void getHistoryPathFail(String error) {
        // Shows the presenter's error text as given; the map was already cleared when the query
        // started.
        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
    }
}
