/*
 * Declares the home-screen requests (bound cars, menus, hot spots, recommendations, weather,
 * cities, score rules and province lookup) on top of the shared requests ICommonApi brings in.
 * Results arrive only through the typed HttpCallback.
 */
package com.galnovex.module.main.api;

import com.galnovex.business.api.ICommonApi;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.ScoreRuleBean;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.module.main.bean.BindCarInfo;
import com.galnovex.module.main.bean.CityBean;
import com.galnovex.module.main.bean.HomeHotSpotBean;
import com.galnovex.module.main.bean.HomeMenuData;
import com.galnovex.module.main.bean.RecommendData;
import com.galnovex.module.main.bean.WeatherBean;

import java.util.ArrayList;
import java.util.List;

public interface IMainApi extends ICommonApi {

    void getBindCarInfo(HttpCallback<List<BindCarInfo>> callback);

    void getHomeMenuInfo(HttpCallback<List<HomeMenuBean>> callback);

    void getHomeHotSpotInfo(HttpCallback<List<HomeHotSpotBean>> callback);

    /**
     * The caller chooses only the page number, because MainApiImp fixes the page size at 10.
     */
    void getRecommendList(int page, HttpCallback<RecommendData> callback);

    void getWeatherInfo(String location, HttpCallback<WeatherBean> callback);

    /**
     * This callback is typed to ArrayList rather than List, unlike the other list requests here.
     */
    void getAllMenu(HttpCallback<ArrayList<HomeMenuData>> callback);

    void saveUserMenu(String menuCode, HttpCallback callback);

    void getScoreRule(HttpCallback<ScoreRuleBean> callback);

    void getCityList(HttpCallback<List<CityBean>> callback);

    void getProvinceId(String cityName, HttpCallback<String> callback);
}
