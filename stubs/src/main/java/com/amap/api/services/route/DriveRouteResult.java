// Stand-in for the AMap search SDK (com.amap.api.services.route.DriveRouteResult): the SDK's search server can't be
// had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
package com.amap.api.services.route;

import java.util.List;

/** The driving routes planned between the two points. */
public class DriveRouteResult extends RouteResult {

    private List<DrivePath> paths;

    public List<DrivePath> getPaths() {
        return paths;
    }

    public void setPaths(List<DrivePath> paths) {
        this.paths = paths;
    }
}
