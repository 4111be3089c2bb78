// Stand-in for the AMap search SDK (com.amap.api.services.route.RideRouteResult): the SDK's search server can't be
// had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
package com.amap.api.services.route;

/** Not planned here (only driving routes are); the type exists for OnRouteSearchListener. */
public class RideRouteResult extends RouteResult {
}
