/*
 * Implements the home-screen requests of IMainApi on top of CommonApiImpl, which supplies the
 * shared requests ICommonApi declares. Each method forwards an ApiConstants path, an optional
 * parameter map and the caller's callback to the inherited get or postForm. Nothing is cached, and
 * results arrive only through the callback.
 */
package com.galnovex.module.main.api.impl;

import com.galnovex.business.api.CommonApiImpl;
import com.galnovex.business.bean.HomeMenuBean;
import com.galnovex.business.bean.ScoreRuleBean;
import com.galnovex.common.base.IBaseView;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.module.main.api.IMainApi;
import com.galnovex.module.main.bean.BindCarInfo;
import com.galnovex.module.main.bean.CityBean;
import com.galnovex.module.main.bean.HomeHotSpotBean;
import com.galnovex.module.main.bean.HomeMenuData;
import com.galnovex.module.main.bean.RecommendData;
import com.galnovex.module.main.bean.WeatherBean;
import com.galnovex.module.main.constant.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainApiImp extends CommonApiImpl implements IMainApi {

    public MainApiImp(IBaseView baseView) {
        super(baseView);
    }

    @Override
    public String getBaseUrl() {
        // Paths used here carry their own service segment beneath this prefix, such as customer/,
        // appbase/, compose/ or extinfo/.
        return BuildConfigHelper.HTTP_BASE_URL + "/api/";
    }

    @Override
    public void getBindCarInfo(HttpCallback<List<BindCarInfo>> callback) {
        get(ApiConstants.GET_BIND_CAR_LIST, null, callback);
    }

    @Override
    public void getHomeMenuInfo(HttpCallback<List<HomeMenuBean>> callback) {
        get(ApiConstants.GET_HOME_MENU_INFO, null, callback);
    }

    @Override
    public void getHomeHotSpotInfo(HttpCallback<List<HomeHotSpotBean>> callback) {
        get(ApiConstants.GET_HOME_HOT_SPOT_INFO, null, callback);
    }

    @Override
    public void getRecommendList(int page, HttpCallback<RecommendData> callback) {
        // The page size is fixed at 10 for every call, so callers can vary only the page number.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 10);
        get(ApiConstants.GET_HOME_RECOMMEND_LIST, params, callback);
    }

    @Override
    public void getWeatherInfo(String location, HttpCallback<WeatherBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", location);
        get(ApiConstants.GET_WEATHER_INFO, params, callback);
    }

    @Override
    public void getAllMenu(HttpCallback<ArrayList<HomeMenuData>> callback) {
        get(ApiConstants.GET_ALL_MENU, null, callback);
    }

    @Override
    public void saveUserMenu(String menuCode, HttpCallback callback) {
        // menuCode is sent as a single form field exactly as the caller built it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("menuCode", menuCode);
        postForm(ApiConstants.SAVE_USER_MENU, map, callback);
    }

    @Override
    public void getScoreRule(HttpCallback<ScoreRuleBean> callback) {
        // Only the first page of at most 100 rules is requested, so this call never fetches rules
        // beyond the hundredth.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        postForm(ApiConstants.GET_SCORE_RULE, params, callback);
    }

    @Override
    public void getCityList(HttpCallback<List<CityBean>> callback) {
        get(ApiConstants.GET_CITY_LIST, null, callback);
    }

    @Override
    public void getProvinceId(String cityName, HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The city name is sent under the key name, and the province id comes back to the callback
        // as a String.
        params.put("name", cityName);
        postForm(ApiConstants.GET_PROVINCE_ID, params, callback);
    }
}
