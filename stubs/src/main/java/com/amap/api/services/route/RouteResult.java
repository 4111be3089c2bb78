// Stand-in for the AMap search SDK (com.amap.api.services.route.RouteResult): the SDK's search server can't be
// had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/** Start and end of a planned route. */
public class RouteResult {

    private LatLonPoint startPos;
    private LatLonPoint targetPos;

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public void setStartPos(LatLonPoint startPos) {
        this.startPos = startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        this.targetPos = targetPos;
    }
}
