// Stand-in for the AMap search SDK (com.amap.api.services.route.RouteSearch): the SDK's search server can't be
// had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
// A driving route is computed from the query alone: straight legs from the start through the passed-by
// points to the end, each leg with its great-circle length and the time it takes at an average town speed
// of 30 km/h, no traffic information. The result goes to the listener on the main thread; a query without
// both points is answered with CODE_AMAP_CLIENT_INVALID_PARAMETER and no result.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    private static final double SPEED_METRES_PER_SECOND = 30 / 3.6;

    private OnRouteSearchListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            if (l != null) {
                mainHandler.post(() -> l.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER));
            }
            return;
        }
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(fromAndTo.getTo());

        List<DriveStep> steps = new ArrayList<>();
        float pathDistance = 0;
        for (int i = 1; i < points.size(); i++) {
            float distance = (float) distance(points.get(i - 1), points.get(i));
            DriveStep step = new DriveStep();
            step.setPolyline(Arrays.asList(points.get(i - 1), points.get(i)));
            step.setDistance(distance);
            step.setDuration((float) (distance / SPEED_METRES_PER_SECOND));
            step.setInstruction("行驶" + Math.round(distance) + "米" + (i == points.size() - 1 ? "到达目的地" : "到达途经点"));
            step.setTMCs(new ArrayList<>());
            steps.add(step);
            pathDistance += distance;
        }
        DrivePath path = new DrivePath();
        path.setSteps(steps);
        path.setDistance(pathDistance);
        path.setDuration(Math.round(pathDistance / SPEED_METRES_PER_SECOND));

        final DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(fromAndTo.getFrom());
        result.setTargetPos(fromAndTo.getTo());
        result.setPaths(new ArrayList<>(Arrays.asList(path)));
        if (l != null) {
            mainHandler.post(() -> l.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS));
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Start and end of a route. */
    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** A driving route request: the two points and the points to pass by (the mode, avoided areas and roads change nothing here). */
    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }
}
