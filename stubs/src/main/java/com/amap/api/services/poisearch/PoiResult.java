// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiResult): the SDK's search server can't
// be had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** One page of places found. */
public final class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public final ArrayList<PoiItem> getPois() {
        return pois;
    }
}
