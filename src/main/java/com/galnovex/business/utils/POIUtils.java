/*
 * Wraps AMap's PoiSearch for keyword searches and for searches bounded by a circle. The
 * constructor creates one PoiSearch per instance and attaches a listener that forwards each
 * asynchronous result to the OnCallBack set through setOnCallBack. Register the callback before
 * searching; otherwise results are only logged. Both search methods go through getQuery, which
 * keeps a single Query in mQuery and reuses it while the keyword stays the same, so paging a
 * keyword search only changes the page number. The static getCompleteAddress turns a returned
 * PoiItem into one address string.
 */
package com.galnovex.business.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

/**
 * 功能：提供高德sdk的 关键字、周边搜索功能（无坐标转换效果，直接返回高德地图坐标系）
 * 使用说明：
 * 1.初始化工具类   POIUtils poiUtils = new POIUtils(context);
 * 2.设置回调    poiUtils.setOnCallBack(onCallBack);
 * 3.关键字搜索  poiUtils.goKeyWordRetrieval(“商家名“,搜索页数);
 * 4.周边搜索  poiUtils.goPeripheralRetrieval(“商家名“,纬度,经度,搜索半径);
 */
public class POIUtils {

    /**
     * The page size is applied only when getQuery creates a new Query; reused queries keep the
     * size they were given then.
     */
    private final int PAGE_SIZE = 100; // 页容量
    /**
     * Only a resultCode equal to this value is treated as success; any other code is reported to
     * the callback as a failure.
     */
    private final int REQUEST_SUCCESS = 1000; // 请求成功码
    private String TAG = "高德——POI";
    private Context mContext;
    private PoiSearch mPoiSearch; // 查询类
    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;
    private PoiSearch.Query mQuery; // 查询参数
    private OnCallBack mOnCallBack; // 请求结果回调接口

    public POIUtils(Context mContext) {
        this.mContext = mContext;
        //初始化检索类
        mPoiSearch = new PoiSearch(mContext, null);
        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // On success the callback receives the POI list first, and each item's city and
                // business area are logged afterwards. With no callback set, only the logging
                // happens.
                if (REQUEST_SUCCESS == resultCode) {
                    if (null != mOnCallBack) {
                        mOnCallBack.onBack(true, poiResult.getPois());
                    }
                    for (PoiItem item : poiResult.getPois()) {
                        Log.d(TAG, item.getCityName() + "\n" + item.getBusinessArea());
                    }
                    return;
                }
                // On failure the callback gets false with a null list, so callers must check the
                // flag before using the list.
                if (null != mOnCallBack) {
                    mOnCallBack.onBack(false, null);
                }
                Log.d(TAG, "获取失败了" + resultCode);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };

        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
    }

    /**
     * 关键字搜索
     *
     * @param keyWord 商家名
     */
    public void goKeyWordRetrieval(String keyWord, int pageNum) {
        // The return value is ignored; the search uses the mQuery field. With an empty keyword,
        // mQuery is left as it was, so the previous query, or null on first use, is searched
        // again.
        getQuery(keyWord, pageNum);
        mPoiSearch.setQuery(mQuery);
        // The bound is cleared so that a circle set by an earlier peripheral search does not
        // restrict this keyword search.
        mPoiSearch.setBound(null); // 代表usingPolyGon若为false，可以为空
        mPoiSearch.searchPOIAsyn(); // 执行查询
    }

    /**
     * 周边搜索
     *
     * @param keyWord   关键字
     * @param latitude  中心点纬度
     * @param longitude 中心点经度
     * @param radius    搜索方圆范围（单位:m）
     */
    public void goPeripheralRetrieval(String keyWord, double latitude, double longitude, int radius) {
        // The peripheral search is always on page 1, and a fresh circle around the given point
        // replaces any earlier bound.
        getQuery(keyWord, 1); // 默认都查询第一页
        // 中心点
        LatLonPoint mCenterPoint = new LatLonPoint(latitude, longitude);
        // 检索设置
        PoiSearch.SearchBound mSearchBound = new PoiSearch.SearchBound(mCenterPoint, radius);
        mPoiSearch.setBound(mSearchBound);
        mPoiSearch.setQuery(mQuery); // 设置必填参数
        mPoiSearch.searchPOIAsyn();  // 执行异步查询
    }

    /**
     * 请求回调接口
     */
    public interface OnCallBack {
        void onBack(boolean flag, ArrayList<PoiItem> poiList);
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.mOnCallBack = onCallBack;
    }

    /**
     * A new Query, with no POI type and no city, is built only on first use or when the keyword
     * changes. Otherwise the existing one keeps its settings and only its page changes. A page of
     * 0 or less becomes 1, so goKeyWordRetrieval("x", 0) fetches page 1. An empty keyword leaves
     * mQuery untouched.
     */
    private PoiSearch.Query getQuery(String keyWord, int pageNum) {
        // keyWord：获取的地址信息 poiType：POI分类，可以为空串 city：城市区号或者城市名
        if (!TextUtils.isEmpty(keyWord)) {
            // 首次查询或后期变换关键字查询第一页、没做搜索编辑或第二页查询，此时mQuery不为空
            if (null == mQuery || !(keyWord.equals(mQuery.getQueryString()))) {
                mQuery = new PoiSearch.Query(keyWord, "", "");
                mQuery.setPageSize(PAGE_SIZE); // 设置每页最多返回多少条poiitem
            }
            if (pageNum <= 0) {
                pageNum = 1;
            }
            mQuery.setPageNum(pageNum); // 设置查询页码
        }
        return mQuery;
    }

    /**
     * 获取完整地址名称
     * @param model 高德POI的对象
     * @return 完整地址字符串
     */
    public static String getCompleteAddress(PoiItem model) {
        // The parts are joined with no separators. When the province name equals the city name,
        // the city is skipped to avoid repeating it. For example, province "P", city "P", district
        // "D" and title "T" give "PDT", while city "C" gives "PCDT". A null model gives "".
        if (model != null) {
            StringBuilder building_builder = new StringBuilder(model.getProvinceName());
            if (model.getProvinceName().equals(model.getCityName())) {
                return building_builder.append(model.getAdName()).append(model.getTitle()).toString();
            } else {
                return building_builder.append(model.getCityName()).append(model.getAdName()).append(model.getTitle()).toString();
            }
        } else {
            return "";
        }
    }
}
