// Stand-in for the AMap search SDK (com.amap.api.services.route.TMC): the SDK's search server can't be
// had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** A section of a step with one traffic status (畅通, 缓行, 拥堵, 严重拥堵). */
public class TMC {

    private String status;
    private List<LatLonPoint> polyline;

    public String getStatus() {
        return status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
