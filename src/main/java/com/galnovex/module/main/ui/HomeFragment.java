/*
 * Home screen fragment that shows a recommendation list under a banner-and-menu header. doNetWork
 * asks the presenter for menu, banner, recommendation, unread-count and score-rule data, and each
 * matching Succ callback draws its result. Paging state lives in pageNum: onRefreshBegin resets it
 * to 1, the load-more listener increments it, and getRecommendListSucc reads it to choose between
 * replacing and appending rows. The city comes from the saved preference or, when none is saved,
 * from a location fix whose result is also posted as a sticky city-changed event. The fragment
 * registers with EventBus in initListener, and onDestroy unregisters it and stops location.
 */
package com.galnovex.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galnovex.business.base.WebviewActivity;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.bean.ScoreRuleBean;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRefreshFragment;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.FileUtils;
import com.galnovex.common.utils.GaodeMapUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.R;
import com.galnovex.module.main.adapter.RecommendAdapter;
import com.galnovex.module.main.bean.BindCarInfo;
import com.galnovex.module.main.bean.HomeHotSpotBean;
import com.galnovex.module.main.bean.RecommendData;
import com.galnovex.module.main.bean.WeatherBean;
import com.galnovex.module.main.presenter.IHomePresenter;
import com.galnovex.module.main.presenter.impl.HomePresenterImp;
import com.galnovex.module.main.view.HomeHeaderView;
import com.galnovex.module.main.view.HomeTopHeaderView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @title:首页
 */
public class HomeFragment extends BaseRefreshFragment<IHomePresenter> implements IHomePresenter.IHomeView {
    /**
     * Page of recommendations last requested. It is bumped before each load-more request and reset
     * to 1 on refresh, so a response is judged by the page number current when it arrives.
     */
    private int pageNum = 1;
    private RecyclerView recyclerView;
    private MyBaseQuickAdapter recyclerAdapter;
    private HomeHeaderView homeHeaderView;//轮播头部
    private HomeTopHeaderView homeTopHeaderView;
    private GaodeMapUtils gaodeMapUtils;

    public HomeFragment() {
        // Taken at construction rather than in a lifecycle method, so initData and onDestroy can
        // use it without a null check.
        gaodeMapUtils = GaodeMapUtils.getInstance();
    }

    @Override
    protected IHomePresenter getPresenter() {
        return new HomePresenterImp(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void initParam(Bundle bundle) {
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_recommend);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; rows arrive only through getRecommendListSucc.
        recyclerAdapter = new RecommendAdapter(R.layout.item_recycler_recommend, null);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setAnimation(null);
        //添加头部View
        homeTopHeaderView = new HomeTopHeaderView(mContext);

        // The header is added as an adapter header view, so it scrolls with the list; initData and
        // the callbacks write to it, so initView must have run before them.
        homeHeaderView = new HomeHeaderView(mContext);
        recyclerAdapter.addHeaderView(homeHeaderView);
    }

    @Override
    public void initData() {
        // A saved city wins over location: location is started only when this preference is empty.
        String city = SPUtils.readString(mContext, "spkey_selected_city");
        if (TextUtils.isEmpty(city)) {
            gaodeMapUtils.initGaodeMap(getContext());
            gaodeMapUtils.setOnLocationListener(new GaodeMapUtils.OnLocationListener() {
                @Override
                public void onLocation(AMapLocation result) {

                    // 根据定位结果查询省id
                    presenter.getProvinceId(result.getProvince());
                    // Besides setting the header directly, the city is posted as a sticky event so
                    // subscribers that register later still get the last value; when this fragment
                    // is already registered, its own onMessageEvent sets the same city again.
                    homeHeaderView.setCity(result.getCity());
                    //EventBus发送消息
                    EventBus.getDefault().postSticky(new MessageEvent("event_city_changed", result.getCity()));
                }

                @Override
                public void onLocateFailed() {
                    // On failure a default name from resources is shown, and no province lookup or
                    // event is sent.
                    homeHeaderView.setCity(getString(R.string.default_city_name));
                }
            });
        } else {
            homeHeaderView.setCity(city);
        }
    }

    @Override
    public void initListener() {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so initListener must run only once per instance.
        EventBus.getDefault().register(this);
        //上拉加载更多
        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request, so when the response arrives pageNum >
                // 1 and the rows are appended.
                pageNum++;
                presenter.getRecommendList(pageNum);
            }
        });
        // 监听RecyclerView条目点击事件
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendData.RowsBean rowsBean = (RecommendData.RowsBean) recyclerAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Routing depends on bizType and, for the first case, also on contentType. A row
                // with the checked contentType opens its third-party link in WebviewActivity, and
                // other rows of that bizType go to news detail with id and content type. The next
                // two bizTypes go to post and activity detail with only the id, and any other type
                // does nothing.
                switch (rowsBean.getBizType()) {
                    case 20161001:
                        if (20141004 == rowsBean.getContentType()) {
                            startActivity(new Intent(mContext, WebviewActivity.class)
                                    .putExtra("param_title", rowsBean.getTitle())
                                    .putExtra("param_url", rowsBean.getThirdPartLink()));
                        } else {
                            bundle.putInt("business_id", rowsBean.getBizId());
                            bundle.putInt("news_type", rowsBean.getContentType());
                            startActivity("/community/news/detail", bundle);
                        }
                        break;
                    case 20161004:
                        bundle.putInt("business_id", rowsBean.getBizId());
                        startActivity("/community/post/detail", bundle);
                        break;
                    case 20161007:
                        bundle.putInt("business_id", rowsBean.getBizId());
                        startActivity("/community/active/detail", bundle);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void doNetWork() {
        // Unread count is fetched only for a logged-in user; the menu, banner and recommend
        // requests run on every call.
        if (AccountUtils.isLogin()) {
            presenter.getUnreadMsgCount();    //获取是否有未读消息
        }
        presenter.getHomeMenuInfo();    //获取首页按钮数据
        presenter.getHomeHotSpotInfo();    //获取首页轮播图
        presenter.getRecommendList(pageNum);    //获取首页推荐列表数据
        // The score rule is fetched only while nothing is stored under this key, which
        // getScoreRuleSucc fills on success.
        String scoreRule = SPUtils.readString(mContext, "spkey_score_rule");
        if (TextUtils.isEmpty(scoreRule)) {
            presenter.getScoreRule();    //获取积分规则
        }
    }

    /*-----------------------------UI Callback-----------------*/

    @Override
    public void getBindCarInfoSucc(List<BindCarInfo> bindCarInfo) {
        // Null or empty lists are ignored here and in the next two callbacks, so the header keeps
        // whatever it showed before.
        if (bindCarInfo != null && !bindCarInfo.isEmpty()) {
            homeTopHeaderView.updateBanner(bindCarInfo);
        }
    }

    @Override
    public void getHomeMenuInfoSucc(List<HomeMenuBean> homeMenuInfo) {
        if (homeMenuInfo != null && !homeMenuInfo.isEmpty()) {
            homeHeaderView.setMenuData(homeMenuInfo, true);
        }
    }

    @Override
    public void getHomeHotSpotInfoSucc(List<HomeHotSpotBean> hotSpotInfo) {
        if (hotSpotInfo != null && !hotSpotInfo.isEmpty()) {
            homeHeaderView.setBannerData(hotSpotInfo);
        }
    }

    @Override
    public void getRecommendListSucc(RecommendData recommendData) {
        // An empty or missing page ends paging only after the first page; for example, pageNum 3
        // with no rows calls loadMoreEnd. An empty first page returns without touching the list or
        // the load-more state.
        if (recommendData == null || recommendData.getRows() == null || recommendData.getRows().isEmpty()) {
            if (pageNum != 1) {
                recyclerAdapter.loadMoreEnd();
            }
            return;
        }
        // Page 1, as after a refresh, replaces the whole list; later pages append.
        // loadMoreComplete then lets the adapter request the next page.
        if (pageNum > 1) {
            recyclerAdapter.addData(recommendData.getRows());
        } else {
            recyclerAdapter.setNewDatas(recommendData.getRows());
        }
        recyclerAdapter.loadMoreComplete();
    }

    @Override
    public void getRecommendListFailed() {
        // Any failure ends load-more, including a failure on page 1.
        recyclerAdapter.loadMoreEnd();
    }

    /**
     * 天气
     */
    @Override
    public void getWeatherInfoSucc(WeatherBean weatherBean) {
        homeTopHeaderView.setWeatherInfo(weatherBean);
    }

    @Override
    public void getWeatherInfoFailed() {
        // Null tells the header there is no weather to show.
        homeTopHeaderView.setWeatherInfo(null);
    }

    @Override
    public void getScoreRuleSucc(ScoreRuleBean scoreRuleBean) {
        if (scoreRuleBean != null && scoreRuleBean.getDataList() != null) {
            // Maps each interface code to its reward number; a later entry with the same code
            // overwrites an earlier one. An empty list stores nothing, so doNetWork asks for the
            // rule again next time.
            HashMap scoreRuleMap = new HashMap<>();
            for (ScoreRuleBean.DataListBean dataListBean : scoreRuleBean.getDataList()) {
                scoreRuleMap.put(dataListBean.getInterfaceCode(), dataListBean.getRewardNum());
            }
            if (!scoreRuleMap.isEmpty()) {
                SPUtils.keepContent(mContext, "spkey_score_rule", scoreRuleMap);
            }
        }
    }

    @Override
    public void getUnreadMsgCountSucc(MsgHomeBean msgHomeBean) {
        if (msgHomeBean != null) {
            homeHeaderView.setUnreadMsgCount(msgHomeBean.getUnReadMsgCount());
            // The -1 default means no count was stored yet, so the first fetch returning any
            // non-negative count counts as a change and posts the event.
            int oldCount = SPUtils.readInt(mContext, "spkey_msg_unread_count", -1);
            SPUtils.keepContent(getContext(), "spkey_msg_unread_count", msgHomeBean.getUnReadMsgCount());
            if (oldCount != msgHomeBean.getUnReadMsgCount()) {
                // Posted after the new count is saved, so subscribers reading the preference,
                // including this fragment's onMessageEvent, see the new value.
                EventBus.getDefault().post(new MessageEvent("event_msg_unread_count_changed"));
            }
        }
    }


    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner auto-plays only while the fragment is resumed; onPause stops it.
        homeHeaderView.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        homeHeaderView.stopAutoPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMsg()) {
            case "event_city_changed":    //切换城市
                homeHeaderView.setCity(event.getData());
                break;
            case "event_msg_unread_count_changed":    //消息状态发生改变
                // Reads the count saved by getUnreadMsgCountSucc rather than taking it from the
                // event; -1 is passed on if nothing was saved.
                int unReadCount = SPUtils.readInt(mContext, "spkey_msg_unread_count", -1);
                homeHeaderView.setUnreadMsgCount(unReadCount);
                break;
            case "event_user_menu_saved":    //用户首页菜单被修改
                presenter.getHomeMenuInfo();
                break;
            case "event_login":
                presenter.getHomeMenuInfo();    //重新获取一下首页按钮信息
                // The menu is requested again in both login and logout. Login deletes the file
                // named for the other menu, and logout deletes the one named for the user menu.
                FileUtils.deleteFile(mContext, "file_name_other_menu");
                break;
            case "event_logout":
                presenter.getHomeMenuInfo();    //重新获取一下首页按钮信息
                FileUtils.deleteFile(mContext, "file_name_user_menu");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshBegin() {
        // Resetting to 1 before doNetWork makes the recommend response replace the list instead of
        // appending to it.
        pageNum = 1;
        doNetWork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initListener, and stopLocation ends any location
        // request started in initData.
        EventBus.getDefault().unregister(this);
        gaodeMapUtils.stopLocation();
    }
}
