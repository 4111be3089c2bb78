// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): the SDK's search server can't
// be had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
// Places come from the asset "amap_places.txt" (one place a line, tab-separated: id, name, address,
// latitude, longitude, province, city, district, business area; '#' starts a comment). A keyword matches a
// place whose name, address, province, city, district or business area contains it; a SearchBound keeps the
// places within its range, nearest first, each with its distance set. Results are paged as the query asks
// and delivered to the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final String PLACES_ASSET = "amap_places.txt";

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        PoiResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            result = search(query, bound);
        } catch (IOException e) {
            code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
        }
        final PoiResult poiResult = result;
        final int resultCode = code;
        final OnPoiSearchListener l = listener;
        if (l != null) {
            mainHandler.post(() -> l.onPoiSearched(poiResult, resultCode));
        }
    }

    private PoiResult search(Query query, SearchBound bound) throws IOException {
        String keyword = query == null || query.getQueryString() == null ? "" : query.getQueryString().trim();
        List<PoiItem> found = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(PLACES_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                PoiItem item = new PoiItem(f[0], new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4])), f[1], f[2]);
                item.setProvinceName(f[5]);
                item.setCityName(f[6]);
                item.setAdName(f[7]);
                item.setBusinessArea(f[8]);
                if (!keyword.isEmpty() && !(f[1] + "\t" + f[2] + "\t" + f[5] + "\t" + f[6] + "\t" + f[7] + "\t" + f[8]).contains(keyword)) {
                    continue;
                }
                if (bound != null) {
                    double d = distance(bound.getCenter(), item.getLatLonPoint());
                    if (d > bound.getRange()) {
                        continue;
                    }
                    item.setDistance((int) Math.round(d));
                }
                found.add(item);
            }
        }
        if (bound != null) {
            found.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        }
        int pageSize = query == null ? 20 : query.getPageSize();
        int from = Math.min(found.size(), ((query == null ? 1 : query.getPageNum()) - 1) * pageSize);
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize))));
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** What to look for: keyword, and which page of how many places (category and city narrow nothing here). */
    public static class Query {

        private final String queryString;
        private int pageNum = 1;
        private int pageSize = 20;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
        }

        public String getQueryString() {
            return queryString;
        }

        /** Pages start at 1. */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** A circle around a centre, range in metres. */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
