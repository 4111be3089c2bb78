/*
 * Serves the home screen by issuing each of its data requests through the main API and forwarding
 * the results to the view. Most callbacks first check isAttachedView, so a reply that arrives
 * after the view has been detached is dropped. Only the recommendation and weather requests report
 * failures, and the recommendation request ends the view's refresh on both outcomes. getProvinceId
 * has no view callback and only stores a non-empty id.
 */
package com.galnovex.module.main.presenter.impl;

import android.text.TextUtils;

import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.bean.ScoreRuleBean;
import com.galnovex.common.base.BasePresenterImp;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.module.main.api.IMainApi;
import com.galnovex.module.main.api.impl.MainApiImp;
import com.galnovex.module.main.bean.BindCarInfo;
import com.galnovex.module.main.bean.HomeHotSpotBean;
import com.galnovex.module.main.bean.RecommendData;
import com.galnovex.module.main.bean.WeatherBean;
import com.galnovex.module.main.presenter.IHomePresenter;
import com.galnovex.pay.utils.SPUtils;

import java.util.List;

public class HomePresenterImp extends BasePresenterImp<IHomePresenter.IHomeView, IMainApi> implements IHomePresenter {

    public HomePresenterImp(IHomeView view) {
        super(view);
    }

    @Override
    protected IMainApi getApi(IHomeView view) {
        return new MainApiImp(view);
    }

    @Override
    public void getBindCarInfo() {
        // Failures are discarded here and in the menu, hotspot, score-rule and unread-count
        // requests, so the view is called only on success.
        api.getBindCarInfo(new HttpCallback<List<BindCarInfo>>() {
            @Override
            public void onSuccess(List<BindCarInfo> bindCarInfos) {
                // The reply comes back through a callback, so the view may already be detached;
                // the check skips the update in that case.
                if (isAttachedView()) {
                    view.getBindCarInfoSucc(bindCarInfos);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getHomeMenuInfo() {
        api.getHomeMenuInfo(new HttpCallback<List<HomeMenuBean>>() {
            @Override
            public void onSuccess(List<HomeMenuBean> menuBeanList) {
                if (isAttachedView()) {
                    view.getHomeMenuInfoSucc(menuBeanList);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getHomeHotSpotInfo() {
        api.getHomeHotSpotInfo(new HttpCallback<List<HomeHotSpotBean>>() {
            @Override
            public void onSuccess(List<HomeHotSpotBean> bannerBeanList) {
                if (isAttachedView()) {
                    view.getHomeHotSpotInfoSucc(bannerBeanList);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getRecommendList(int nextPage) {
        api.getRecommendList(nextPage, new HttpCallback<RecommendData>() {
            @Override
            public void onSuccess(RecommendData recommendData) {
                if (isAttachedView()) {
                    // setRefreshComplete runs before the result callback on both success and
                    // failure, so the refresh state ends whether or not a page arrived.
                    view.setRefreshComplete();
                    view.getRecommendListSucc(recommendData);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    view.setRefreshComplete();
                    // Tells the view this page failed; no data or response is passed along.
                    view.getRecommendListFailed();
                }
            }
        });
    }

    @Override
    public void getWeatherInfo(String city) {
        api.getWeatherInfo(city, new HttpCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean bean) {
                if (isAttachedView()) {
                    view.getWeatherInfoSucc(bean);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (isAttachedView()) {
                    // The failure callback gets no response, only the signal that the weather
                    // could not be loaded.
                    view.getWeatherInfoFailed();
                }
            }
        });
    }

    @Override
    public void getScoreRule() {
        api.getScoreRule(new HttpCallback<ScoreRuleBean>() {
            @Override
            public void onSuccess(ScoreRuleBean scoreRule) {
                // Unlike the calls above, this one and getUnreadMsgCount call the view without
                // checking isAttachedView first.
                view.getScoreRuleSucc(scoreRule);
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getUnreadMsgCount() {
        api.getUnreadMsgCount(new HttpCallback<MsgHomeBean>() {
            @Override
            public void onSuccess(MsgHomeBean msgHomeBean) {
                view.getUnreadMsgCountSucc(msgHomeBean);
            }

            @Override
            public void onFailure(HttpResponse response) {

            }
        });
    }

    @Override
    public void getProvinceId(String provinceName) {
        api.getProvinceId(provinceName, new HttpCallback<String>() {
            @Override
            public void onSuccess(String id) {
                // An empty or null id is skipped, so any value stored earlier is kept.
                if (!TextUtils.isEmpty(id)) {
                    SPUtils.keepContent(ContextHelper.getContext(), "spkey_province_id", id);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
            }
        });
    }
}
