/*
 * Declares every network request the home screen makes, including bound cars, menu, hotspots,
 * paged recommendations, weather, score rule, unread messages and province id, plus the view
 * callbacks that receive their results. Only the recommendation and weather requests have a
 * failure callback, so the view hears nothing when any other request fails.
 */
package com.galnovex.module.main.presenter;

import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.MsgHomeBean;
import com.galnovex.business.bean.ScoreRuleBean;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.base.IBaseView;
import com.galnovex.module.main.bean.BindCarInfo;
import com.galnovex.module.main.bean.HomeHotSpotBean;
import com.galnovex.module.main.bean.RecommendData;
import com.galnovex.module.main.bean.WeatherBean;

import java.util.List;

public interface IHomePresenter extends IBasePresenter{

    void getBindCarInfo();

    void getHomeMenuInfo();

    void getHomeHotSpotInfo();

    /**
     * pageOn is the page to request; the implementation passes it unchanged to the API and keeps
     * no paging state itself.
     */
    void getRecommendList(int pageOn);

    void getWeatherInfo(String city);

    //用户消息积分信息
    void getScoreRule();

    void getUnreadMsgCount();

    /**
     * Has no matching view callback; the implementation only stores a non-empty id.
     */
    void getProvinceId(String provinceName);

    interface IHomeView extends IBaseView{
        void getBindCarInfoSucc(List<BindCarInfo> bindCarInfoList);

        void getHomeMenuInfoSucc(List<HomeMenuBean> menuBeanList);

        void getHomeHotSpotInfoSucc(List<HomeHotSpotBean> bannerBeanList);

        void getRecommendListSucc(RecommendData recommendData);

        void getRecommendListFailed();

        void getWeatherInfoSucc(WeatherBean weatherBean);

        void getWeatherInfoFailed();

        void getScoreRuleSucc(ScoreRuleBean ruleBean);

        void getUnreadMsgCountSucc(MsgHomeBean msgHomeBean);
    }
}
