/*
 * Shows the service home screen: a four-column service menu, a map, and a card for one dealer.
 * Once location permission is granted, initLocation takes a one-shot fix, stores it in myPoint and
 * sends it as page 1 of a dealer-list request. getDealerListSucc keeps the first row in
 * dealerBean, and setDealerInfo fills the card and starts a driving-route search. The search
 * result arrives in onDriveRouteSearched, which draws the path from myPoint to the dealer. The
 * menu starts from serviceMenu.json and is replaced by the presenter's list when that list is
 * non-empty, while pull-to-refresh and login, logout and dealer-change events all restart the
 * location step.
 */
package com.galnovex.module.service.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.galnovex.business.base.WebviewActivity;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.aMap.DrivingRouteOverlay;
import com.galnovex.common.base.BaseRefreshFragment;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.GaodeMapUtils;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.MySpannableStringBuilder;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.HomeActivityAdapter;
import com.galnovex.module.service.adapter.ServiceMenuAdapter;
import com.galnovex.module.service.bean.HomeActivityBean;
import com.galnovex.module.service.presenter.IServiceHomePresenter;
import com.galnovex.module.service.presenter.impl.ServiceHomePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view through the *Succ callbacks and as the route-search listener, but
 * only the driving callback does any work.
 */
public class ServiceHomeFragment extends BaseRefreshFragment<IServiceHomePresenter> implements
        RouteSearch.OnRouteSearchListener, IServiceHomePresenter.IServiceHomeView {
    private CommonItemView itemActivity;
    private ServiceMenuAdapter serviceMenuAdapter;

    private GaodeMapUtils gaodeMapUtils;
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Set in onLocation before the dealer request is sent, so it is filled by the time a dealer
     * result calls searchRoute.
     */
    private LatLonPoint myPoint;

    private RecyclerView recyclerService;
    private RecyclerView recyclerActivity;
    private MapView mapView;
    private TextView tvDealerName, tvDistance, tvAddress, tvExclusicve, tvBusinessHours,
            tvChangeExclusive, tvCall;
    private LinearLayout llAddress;
    /**
     * Dealer shown in the card, taken from the first row of the latest non-empty dealer list; it
     * stays null until one arrives, which is why the click and event handlers check it.
     */
    private DealerListBean dealerBean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on mapView already being bound by initView, because initMapView uses it at once.
        initMapView(savedInstanceState);
    }

    private void initMapView(Bundle savedInstanceState) {
        // MapView gets the saved state in its own onCreate before getMap is used; the matching
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // 隐藏缩放组件
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-100);
        // Route results come back asynchronously to onDriveRouteSearched through this listener.
        routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(this);
        // 获取定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.Group.LOCATION).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    initLocation();
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    showToast(getString(R.string.toast_open_location_permission));
                }
            }).start();
        } else {
            initLocation();
        }
    }

    private void initLocation() {
        // Stops any earlier locator before replacing it, because this method reruns on refresh and
        // on events; otherwise the old client could keep running and report a second fix.
        if (gaodeMapUtils != null) {
            gaodeMapUtils.stopLocation();
        }
        gaodeMapUtils = new GaodeMapUtils();
        // Asks for a single fix per call, so each run leads to one dealer request.
        gaodeMapUtils.setOnceLocation(true);
        gaodeMapUtils.initGaodeMap(mContext);
        gaodeMapUtils.setOnLocationListener(new GaodeMapUtils.OnLocationListener() {
            @Override
            public void onLocateFailed() {
                // Ends the pull-to-refresh indicator; no dealer request is made when locating
                // fails.
                setRefreshComplete();
            }

            @Override
            public void onLocation(AMapLocation aMapLocation) {
                double lat = aMapLocation.getLatitude();
                double lng = aMapLocation.getLongitude();
                // Kept for searchRoute, which uses it as the route's start point.
                myPoint = new LatLonPoint(lat, lng);
                DealerListParam param = new DealerListParam();
                param.setLat(lat);
                param.setLng(lng);
                // Only the first page is requested, and getDealerListSucc uses only its first row.
                param.setPage(1);
                presenter.getDealerPageList(param);
            }
        });
    }

    private void searchRoute() {
        // Needs both dealerBean and myPoint; both are set before setDealerInfo calls this method.
        LatLonPoint targetPoint = new LatLonPoint(dealerBean.getLat(), dealerBean.getLng());
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                myPoint, targetPoint);
        //开车的query
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");
        // Uses the single default driving strategy with no waypoints or avoid areas (null, null,
        // empty string); the answer arrives in onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    protected IServiceHomePresenter getPresenter() {
        return new ServiceHomePresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_service_home;
    }

    @Override
    public void initView(View view) {
        LinearLayout llRoot = view.findViewById(R.id.ll_root);
        recyclerService = view.findViewById(R.id.recycler_service);
        itemActivity = view.findViewById(R.id.item_activity_title);
        recyclerActivity = view.findViewById(R.id.recycler_activity);
        mapView = view.findViewById(R.id.mapView);
        tvDealerName = view.findViewById(R.id.tv_dealer_name);
        llAddress = view.findViewById(R.id.ll_address);
        tvDistance = view.findViewById(R.id.tv_distance);
        tvAddress = view.findViewById(R.id.tv_address);
        tvExclusicve = view.findViewById(R.id.tv_exclusicve);
        tvBusinessHours = view.findViewById(R.id.tv_business_hours);
        tvCall = view.findViewById(R.id.tv_call);
        tvChangeExclusive = view.findViewById(R.id.tvChangeExclusive);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        // Top padding equal to the status bar height keeps the content below the status bar.
        llRoot.setPadding(0, UIUtils.getStatusBarHeight(mContext), 0, 0);
        // Fills the empty-state image and texts once here.
        ivEmpty.setImageResource(R.drawable.img_none_store);
        tvEmpty.setText(R.string.store_building);
        tvDesc.setText(R.string.none_store_hint);

        // Creates serviceMenuAdapter, which initListener dereferences, so initView has to run
        // before initListener.
        initRecyclerService();
    }

    private void initRecyclerService() {
        // Four columns, so for example eight menu entries fill two rows.
        int visibleNumber = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, visibleNumber);
        recyclerService.setLayoutManager(layoutManager);

        // The starting menu comes from serviceMenu.json, and getMenuListSucc later swaps in the
        // presenter's list. The anonymous TypeToken subclass keeps the List<HomeMenuBean> element
        // type for Gson.
        String jsonStr = JsonUtils.getJsonFromFile(getContext(), "serviceMenu.json");
        Gson gson = new Gson();
        List<HomeMenuBean> serviceList = gson.fromJson(jsonStr,
                new TypeToken<List<HomeMenuBean>>() {
                }.getType());
        serviceMenuAdapter = new ServiceMenuAdapter(R.layout.item_service_menu, serviceList);
        recyclerService.setAdapter(serviceMenuAdapter);
    }

    private void initRecyclerActivity() {
        // 数据
        int initNum = 3;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerActivity.setLayoutManager(layoutManager);
        List<HomeActivityBean> activityList = new ArrayList<>();
        for (int i = 0; i < initNum; i++) {
            activityList.add(new HomeActivityBean());
        }
        recyclerActivity.setAdapter(new HomeActivityAdapter(R.layout.item_home_activity, activityList));
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Dials the dealer's service line; nothing happens before a dealer has been loaded.
        if (id == R.id.tv_call) {
            if (dealerBean != null) {
                // 联系电话
                CommonUtils.callPhone(mContext, dealerBean.getServiceLine());
            }
        } else if (id == R.id.tvChangeExclusive) {
            // Opens the dealer-list screen by router path with param_is_change_exclusive set to
            // true.
            Bundle bundle = new Bundle();
            bundle.putBoolean("param_is_change_exclusive", true);
            startActivity("/service/dealerList", bundle);
        }
    }

    @Override
    public void initListener() {
        // Registers for the EventBus messages handled in onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tvCall.setOnClickListener(this);
        tvChangeExclusive.setOnClickListener(this);
        // serviceMenuAdapter must already exist at this point, created by initRecyclerService from
        // initView.
        serviceMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeMenuBean item = (HomeMenuBean) adapter.getData().get(position);
                if (item != null) {
                    // Items whose getLoginRequire equals 10041001 send a logged-out user to login
                    // instead of opening; every other item opens directly.
                    if (item.getLoginRequire() == 10041001
                            && !AccountUtils.isLogin()) {
                        // 去登录
                        AccountUtils.goLogin(mContext);
                    } else {
                        onMenuClick(item);
                    }
                }
            }
        });
    }

    private void onMenuClick(HomeMenuBean item) {
        // Chooses the target from androidUrl. If it is blank after trimming, the not-open toast is
        // shown. A linkType of 20261002 starts it as an in-app route path. Anything else loads
        // H5_BASE_URL followed by androidUrl in WebviewActivity with the title hidden, so
        // androidUrl "/a" opens the base URL plus "/a".
        String androidUrl = item.getAndroidUrl();
        String url = item.getUrl();
        if (TextUtils.isEmpty(androidUrl.trim())) {
            // 功能尚未开放
            Toast.makeText(mContext, getString(R.string.toast_function_no_open), Toast.LENGTH_SHORT).show();
        } else if (20261002 == item.getLinkType()) {
            startActivity(androidUrl);
        } else {
            // http
            startActivity(new Intent(mContext, WebviewActivity.class)
                    .putExtra("param_is_show_title", false)
                    .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + androidUrl));
        }
    }

    @Override
    public void initParam(Bundle bundle) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void doNetWork() {
        // Only the menu is fetched here; the dealer request waits for a location fix from
        // initLocation.
        presenter.getMenuList();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears the map before checking the result, so a failed search also removes the previous
        // route and markers.
        aMap.clear();
        // Only error code 1000 counts as success; any other code is appended to the error text in
        // the toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    DrivePath drivePath = result.getPaths().get(0);
                    if (drivePath != null) {
                        // The start point gets the user-location icon and the target gets the
                        // dealer icon.
                        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                mContext, aMap, drivePath, result.getStartPos(),
                                R.drawable.ic_user_location, result.getTargetPos(),
                                R.drawable.ic_dealer_yellow, null, 0);
                        //是否显示每条驾车路线规划所经过的线路的节点图标,默认显示
                        drivingRouteOverlay.setNodeIconVisibility(false);
                        //路线不使用彩色线
                        drivingRouteOverlay.setIsColorfulline(false);
                        // Removes any earlier overlay parts before adding the new ones, then zooms
                        // the camera so the whole route fits.
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                    }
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

    /**
     * Only driving routes are requested, so the bus, walk and ride callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView has to receive the host's lifecycle calls to resume and pause its rendering.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the map, stops the locator and drops the EventBus registration made in
        // initListener.
        mapView.onDestroy();
        if (gaodeMapUtils != null) {
            gaodeMapUtils.stopLocation();
        }
        EventBus.getDefault().unregister(this);
    }

    private void setDealerInfo() {
        // Does nothing without a dealer. Otherwise it starts the route search first, then fills
        // the name, distance, hours, exclusive tag and change button.
        if (dealerBean != null) {
            // 显示线路
            searchRoute();
            setDealerName();
            Double distance = dealerBean.getDistance();
            // Distance is in metres. Below 1000 it is shown as whole metres, so 850.7 becomes
            // "850m | " plus the address. From 1000 up, for example 2500.0, "2500.0" is passed
            // over "1000" to NumberUtils with 2 as the scale argument and shown with a km suffix.
            if (distance < 1000) {
                tvDistance.setText(distance.intValue() + "m | " + dealerBean.getAddress());
            } else {
                tvDistance.setText(NumberUtils.divide(distance.toString(), "1000", 2) + "km | " + dealerBean.getAddress());
            }
            tvBusinessHours.setText(getString(R.string.business_hours_prefix) + dealerBean.getBusinessHours());
            // The exclusive tag shows only when getFirstChoice equals 10041001.
            tvExclusicve.setVisibility(dealerBean.getFirstChoice() == 10041001 ? View.VISIBLE :
                    View.GONE);
            // 改为专属店
            if (AccountUtils.isLogin()) {
                // Logged-out users never see the change button; for logged-in users
                // initTvChangeExclusive decides.
                initTvChangeExclusive();
            } else {
                tvChangeExclusive.setVisibility(View.GONE);
            }
        }
    }

    private void initTvChangeExclusive() {
        // Reads the user info cached under spkey_user_info, which getUserInfoSucc writes. If this
        // dealer's getFirstChoice equals 10041001, the button shows the change text. Otherwise,
        // with cached info, it shows the add text only when getCarBindStatus equals 10041001. With
        // no cache it asks the presenter, and getUserInfoSucc applies the same add rule.
        String userInfoJson = SPUtils.readString(mContext, "spkey_user_info");
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(userInfoJson, UserInfo.class);
        if (dealerBean.getFirstChoice() == 10041001) {
            tvChangeExclusive.setVisibility(View.VISIBLE);
            tvChangeExclusive.setText(getString(R.string.change_exclusive_dealer));
        } else {
            if (userInfo != null) {
                tvChangeExclusive.setVisibility(userInfo.getCarBindStatus() ==
                        10041001 ? View.VISIBLE : View.GONE);
                tvChangeExclusive.setText(getString(R.string.add_exclusive_dealer));
            } else {
                // 获取用户信息
                presenter.getUserInfo();
            }
        }
    }

    // 设置店铺名称左边标签（购车店、存储店）
    private void setDealerName() {
        // Picks the tag. If both getBuyShop and getRepairShop equal 10041001 the combined tag is
        // used, one alone gives its own tag, and if neither matches the value stays 0 and no tag
        // is added.
        boolean isPurchase = dealerBean.getBuyShop() == 10041001;
        boolean isStorage = dealerBean.getRepairShop() == 10041001;
        int payTypeDrawable = 0;
        if (isPurchase && isStorage) {
            payTypeDrawable = R.drawable.tag_purchase_storage_dealer;
        } else {
            if (isPurchase) {
                payTypeDrawable = R.drawable.tag_purchase_dealer;
            } else if (isStorage) {
                payTypeDrawable = R.drawable.tag_storage_dealer;
            }
        }
        // Shows the name plus two spaces as a gap, in black, 20 dip (the true flag) and bold.
        MySpannableStringBuilder spannableStr =
                new MySpannableStringBuilder()
                        .appendSpannable(dealerBean.getShortName() + "  ",
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_text_color_black)),
                        new AbsoluteSizeSpan(20, true),
                        new StyleSpan(Typeface.BOLD));
        if (payTypeDrawable != 0) {
            // The text only carries the span; the ImageSpan over its full length draws the tag
            // image in its place.
            SpannableString ssString = new SpannableString("购车店");
            Drawable drawable = getResources().getDrawable(payTypeDrawable);
            // A drawable's bounds start empty, so the ImageSpan needs them set to the intrinsic
            // size or nothing is drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            ssString.setSpan(imgSpan, 0, ssString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.appendSpannable(ssString);
        }
        tvDealerName.setText(spannableStr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Login, logout and exclusive-dealer changes restart locating, which reloads the dealer
        // list and redraws the card. A user-info change only re-evaluates the change button, and
        // only once a dealer is shown. Other messages are ignored.
        switch (messageEvent.getMsg()) {
            case "event_login":
            case "event_exclusive_dealer_changed":
            case "event_logout":
                initLocation();
                break;
            case "event_user_info_changed":
                if (dealerBean != null) {
                    initTvChangeExclusive();
                }
                break;
        }
    }

    @Override
    public void getMenuListSucc(List<HomeMenuBean> list) {
        // A null or empty list keeps the menu read from serviceMenu.json.
        if (list != null && list.size() > 0) {
            serviceMenuAdapter.setNewDatas(list);
        }
    }

    @Override
    public void getUserInfoSucc(UserInfo userInfo) {
        if (userInfo != null) {
            // Caches the user as JSON so later initTvChangeExclusive calls can read it without a
            // request.
            SPUtils.keepContent(mContext, "spkey_user_info", new Gson().toJson(userInfo));
            tvChangeExclusive.setVisibility(userInfo.getCarBindStatus() ==
                    10041001 ? View.VISIBLE : View.GONE);
            tvChangeExclusive.setText(getString(R.string.add_exclusive_dealer));
        }
    }

    @Override
    public void getDealerListSucc(DealerListData data) {
        // Stops the refresh indicator before anything else, so it also ends when the data is
        // empty.
        setRefreshComplete();
        if (data != null) {
            List<DealerListBean> dealerList = data.getRows();
            if (dealerList != null && !dealerList.isEmpty()) {
                // Only the first row is shown; a null or empty list leaves the previous dealer in
                // place.
                dealerBean = dealerList.get(0);
                setDealerInfo();
            }
        }
    }

    @Override
    public void onRefreshBegin() {
        // Pull-to-refresh reruns the location step, which leads to a fresh dealer request.
        initLocation();
    }

}
