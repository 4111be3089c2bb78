/*
 * Lists dealers in one of two modes chosen by the dealer code list passed in the bundle. With
 * codes, doNetWork pages through those codes. Without them, initData obtains location permission,
 * initLocation takes one fix, and queryDealerList pages by coordinates, selected city and optional
 * name. Typing a name runs a separate unpaged search whose result fills the list through
 * getDealerListSucc(List); paged results go through getDealerListSucc(DealerListData). Tapping a
 * row either returns it to the caller, opens its detail screen, or does nothing in
 * change-exclusive mode. EventBus is registered in initListener and unregistered in onDestroy, and
 * city or exclusive-dealer events reload the list.
 */
package com.galnovex.module.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.business.bean.UserInfo;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.GaodeMapUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.view.SearchInputView;
import com.galnovex.common.view.SearchResultView;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.DealerListAdapter;
import com.galnovex.module.service.presenter.IDealerListPresenter;
import com.galnovex.module.service.presenter.impl.DealerListPresenterImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterPath.ACTIVITY_SERVICE_DEALER_LIST)
public class DealerListActivity extends BaseRecyclerActivity<IDealerListPresenter> implements IDealerListPresenter.IDealerListView {

    /**
     * A non-empty list selects code mode; null or empty selects location mode. Every loading path
     * checks this same condition.
     */
    private List<String> dealerCodeList;
    /**
     * When true, a tapped dealer is returned with setResult and the screen closes.
     */
    private boolean isSelectDealer;
    private double latitude;
    private double longitude;
    /**
     * Passed to the adapter, and makes row taps do nothing.
     */
    private boolean isChangeExclusive;

    private SearchInputView searchInputView;
    private SearchResultView searchResultView;
    private CommonTabLayout tabLayout;
    private LinearLayout llEmpty;
    /**
     * Set by a non-empty search text and cleared on cancel; a tap adds history only while it is
     * true.
     */
    private boolean isSearch;
    private String searchKey;
    private List<String> historyList;
    private GaodeMapUtils gaodeMapUtils;
    /**
     * Built from each location fix and handed to the adapter.
     */
    private LatLng myLatlng;

    @Override
    protected IDealerListPresenter getPresenter() {
        return new DealerListPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_dealer_list;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_dealer;
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        return new DealerListAdapter(R.layout.item_recycler_dealer_list, null, isChangeExclusive);
    }

    @Override
    public void initParam(Bundle bundle) {
        // Cast from the bundle's Serializable; getSerializable returns null when the extra is
        // absent, which selects location mode.
        dealerCodeList = (List<String>) bundle.getSerializable("param_dealer_code_list");
        isSelectDealer = bundle.getBoolean("param_is_select_dealer", false);
        isChangeExclusive = bundle.getBoolean("param_is_change_exclusive", false);
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        searchInputView = (SearchInputView) findViewById(R.id.search_input_view);
        searchResultView = (SearchResultView) findViewById(R.id.search_result);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);

        initSearchInputView();
    }


    /**
     * 初始化搜索输入Layout
     */
    private void initSearchInputView() {
        searchInputView.setCityVisibility(View.VISIBLE);
        // The city saved in preferences, which may be empty. onLocation fills it from the fix only
        // when it is empty.
        searchInputView.setCityName(SPUtils.readString(this, "spkey_selected_city"));
        searchInputView.setOnSearchListener(new SearchInputView.OnSearchListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onCancel() {
                // Cancel returns to list mode: pull-to-refresh is re-enabled, results are hidden,
                // the adapter's search key is cleared and page 1 is reloaded.
                swipeRefreshLayout.setEnabled(true);
                searchInputView.setCityVisibility(View.VISIBLE);
                searchResultView.setLayoutType(0);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.requestFocus();
                isSearch = false;
                ((DealerListAdapter) recyclerAdapter).setSearchKey("");
                onRefreshBegin();
            }

            @Override
            public void onCityClick() {
                startActivity("/main/city");
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInputFocus() {
                // Focus switches to search mode. Refresh is disabled and the list hidden. History
                // is read from preferences on the first focus only, and is reused by addHistory
                // and the tag listeners.
                swipeRefreshLayout.setEnabled(false);
                searchInputView.requestEditFocus();
                recyclerView.setVisibility(View.GONE);
                if (historyList == null) {
                    historyList = SPUtils.readStrList(mContext, "spkey_search_history_dealer");
                }
                searchResultView.refreshHistory(historyList);
            }

            @Override
            public void onTextChanged(String value) {
                // Non-empty text runs an unpaged name search with the current coordinates, which
                // stay 0.0 until a location fix arrives. Empty text hides the list and shows the
                // history again.
                searchKey = value;
                if (!TextUtils.isEmpty(value)) {
                    DealerListParam param = new DealerListParam();
                    param.setLat(latitude);
                    param.setLng(longitude);
                    param.setDealerName(searchKey);
                    isSearch = true;
                    ((DealerListAdapter) recyclerAdapter).setSearchKey(searchKey);
                    presenter.getDealerList(param);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    searchResultView.refreshHistory(historyList);
                }
            }
        });
    }

    /**
     * 增加搜索记录
     */
    private void addHistory(String keyword) {
        // Uses the same front-insert rule as the history elsewhere: a keyword already first is
        // left alone, one further down moves to the front, and a full list of six drops index 5
        // before insertion.
        if (!TextUtils.isEmpty(keyword)) {
            if (historyList.contains(keyword)) {
                int index = historyList.indexOf(keyword);
                if (index == 0) {
                    return;
                } else {
                    historyList.remove(keyword);
                }
            }
            if (historyList.size() == 6) {
                historyList.remove(historyList.get(5));
            }
            historyList.add(0, keyword);
            SPUtils.keepContent(mContext, "spkey_search_history_dealer", historyList);
        }
    }

    @Override
    public void initData() {
        // Location is needed only in location mode. From API 23 the permission is requested at
        // runtime; denial shows a toast and closes the screen. Older versions call initLocation
        // directly.
        if ((dealerCodeList == null || dealerCodeList.isEmpty())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            initLocation();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // 用户拒绝授权
                            showToast(getString(R.string.toast_open_location_permission));
                            finish();
                        }
                    })
                    .start();
        } else if (dealerCodeList == null || dealerCodeList.isEmpty()) {
            initLocation();
        }
    }

    private void initLocation() {
        gaodeMapUtils = GaodeMapUtils.getInstance();
        // A single fix is requested. Each fix stores the coordinates, hands them to the adapter
        // and loads the current page; a failed fix closes the screen.
        gaodeMapUtils.setOnceLocation(true);
        gaodeMapUtils.initGaodeMap(this);//初始化地图引擎
        gaodeMapUtils.setOnLocationListener(new GaodeMapUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                // A city the user already chose is kept; the located city is used only when none
                // is set.
                if (TextUtils.isEmpty(searchInputView.getCityName())) {
                    searchInputView.setCityName(location.getCity());
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                myLatlng = new LatLng(latitude, longitude);
                if (recyclerAdapter != null) {
                    ((DealerListAdapter) recyclerAdapter).setMyLatlng(myLatlng);
                }
                queryDealerList();
            }

            @Override
            public void onLocateFailed() {
                finish();
            }
        });
    }

    /**
     * Builds the location-mode request from the fields: coordinates, the inherited pageNum, and
     * the city shown in the input view. The dealer name is added only when a search key is
     * present, and the reply arrives in getDealerListSucc(DealerListData).
     */
    private void queryDealerList() {
        DealerListParam param = new DealerListParam();
        param.setLat(latitude);
        param.setLng(longitude);
        param.setPage(pageNum);
        param.setCity(searchInputView.getCityName());
        if (!TextUtils.isEmpty(searchKey)) {
            param.setDealerName(searchKey);
        }
        presenter.getDealerPageList(param);
    }

    @Override
    public void initListener() {
        // Pairs with unregister in onDestroy; the subscriber receives events on the main thread.
        EventBus.getDefault().register(this);
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In change-exclusive mode taps are ignored.
                if (isChangeExclusive) {
                    return;
                }
                DealerListBean dealerListBean = (DealerListBean) recyclerAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("param_dealer_detail", dealerListBean);
                if (isSelectDealer) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent.setClass(mContext, DealerDetailActivity.class);
                    startActivity(intent);
                    // History is recorded after the detail screen starts, and only while a name
                    // search is active.
                    if (isSearch) {
                        addHistory(searchKey);
                    }
                }
            }
        });
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced first, then loaded by the same mode dispatch as
                // onRefreshBegin.
                pageNum++;
                if (dealerCodeList == null || dealerCodeList.isEmpty()) {
                    queryDealerList();
                } else {
                    doNetWork();
                }
            }
        });
        searchResultView.setOnHistoryTagClickListener(new SearchResultView.OnHistoryTagClickListener() {
            @Override
            public void onHistoryTagClick(int position) {
                searchInputView.setEditText(historyList.get(position));
            }

            @Override
            public void onClearHistory() {
                // Clears the list, refreshes the view and removes the stored copy.
                historyList.clear();
                searchResultView.refreshHistory(historyList);
                SPUtils.removeByKey(mContext, "spkey_search_history_dealer");
            }
        });
    }

    @Override
    public void doNetWork() {
        // Does nothing in location mode; there queryDealerList does the loading.
        if (dealerCodeList != null && !dealerCodeList.isEmpty()) {
            DealerListParam param = new DealerListParam();
            param.setCodes(dealerCodeList);
            param.setPage(pageNum);
            presenter.getDealerPageList(param);
        }
    }

    @Override
    public void onRefreshBegin() {
        // Refresh always starts over at page 1, then dispatches by mode.
        pageNum = 1;
        if (dealerCodeList == null || dealerCodeList.isEmpty()) {
            queryDealerList();
        } else {
            doNetWork();
        }
    }

    @Override
    public void getDealerListSucc(List<DealerListBean> list) {
        // Handles the unpaged name search. Empty results hide both the list and ll_empty and show
        // layout type 7. Otherwise the list is replaced, and loadMoreEnd is called because this
        // search has no further pages.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            searchResultView.setLayoutType(7);
        } else {
            searchResultView.setLayoutType(0);
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            recyclerAdapter.setNewDatas(list);
            recyclerAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getDealerListSucc(DealerListData data) {
        // The rows are handed to setPageData.
        setPageData(data.getRows());
    }

    public void modifyUserInfo(UserInfo userInfo) {
        // Shows progress, then asks the presenter to save the user info; the reply comes to
        // modifyUserInfoSucc.
        showProgress();
        presenter.modifyUserInfo(userInfo);
    }

    @Override
    public void modifyUserInfoSucc(UserInfo userInfo) {
        // After a successful save the list is reloaded and the user info JSON is stored. The
        // change event is then posted, and because this activity is subscribed it receives the
        // event too and runs onRefreshBegin again.
        onRefreshBegin();
        SPUtils.keepContent(mContext, "spkey_user_info", new Gson().toJson(userInfo));
        EventBus.getDefault().post(new MessageEvent("event_exclusive_dealer_changed"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsg()) {
            // The event data is the new city name; the list restarts at page 1 for that city.
            // Messages other than the two handled here are ignored.
            case "event_city_changed":
                searchInputView.setCityName(event.getData());
                pageNum = 1;
                queryDealerList();
                showProgress();
                break;
            case "event_exclusive_dealer_changed":
                onRefreshBegin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and stops location updates if initLocation ran.
        EventBus.getDefault().unregister(this);
        if (gaodeMapUtils != null) {
            gaodeMapUtils.stopLocation();
        }
    }
}
