/*
 * Draws a driving route from an AMap DrivePath. addToMap builds one polyline from the start point,
 * through each step's points, to the end point. Where traffic colouring is on and a step has TMC
 * segments, those points and colours are used instead of the step's own points. It also places a
 * marker at each step's first point, one at each through point, and markers for the start and end.
 * Every marker and polyline added is kept in a list so that removeFromMap can take them off.
 * routePoints is kept so that zoomToSpan can frame the drawn route. The setters are read only
 * inside addToMap, so they must be called before it.
 */
package com.galnovex.common.aMap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条驾车路线：起点、终点、途经点和每一步的节点图标，以及路线（可按路况分色）
 */
public class DrivingRouteOverlay {
    private Context mContext;
    private AMap aMap;
    private DrivePath drivePath;
    private LatLng startPoint, endPoint;
    private int startIcon, endIcon, nodeIcon;
    private List<LatLonPoint> throughPointList;
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;
    /**
     * Padding in pixels, passed to newLatLngBounds by zoomToSpan.
     */
    private int boundsPadding = 100;
    private List<Marker> markers = new ArrayList<>();
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * Refilled by each addToMap call. Before the first call it is empty, so zoomToSpan then frames
     * only the start and end.
     */
    private List<LatLng> routePoints = new ArrayList<>();

    /**
     * @param startIcon        起点图标
     * @param endIcon          终点图标
     * @param throughPointList 途经点，可为 null
     * @param nodeIcon         每一步的节点图标，0 用默认图标
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, int startIcon, LatLonPoint end,
                               int endIcon, List<LatLonPoint> throughPointList, int nodeIcon) {
        this.mContext = context;
        this.aMap = aMap;
        this.drivePath = path;
        // start and end are converted once here. Both must be non-null because toLatLng
        // dereferences them.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.throughPointList = throughPointList;
        this.nodeIcon = nodeIcon;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * 是否按路况（TMC）给路线分段着色
     */
    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    /**
     * zoomToSpan 时路线四周留的像素
     */
    public void setBoundsPadding(int padding) {
        boundsPadding = padding;
    }

    public void addToMap() {
        // Only the points are reset. Markers and polylines from an earlier call stay on the map
        // and in the lists, so a second call without removeFromMap draws a second set.
        routePoints.clear();
        List<Integer> colors = new ArrayList<>();
        routePoints.add(startPoint);
        // routePoints and colors grow together, one colour per point, so colorValues can pair them
        // by index. For example, a step whose TMCs hold 3 "畅通" points and 2 "拥堵" points adds 3
        // greens and 2 reds. With the start and end points in blue, that gives 7 points and 7
        // colours.
        colors.add(getTrafficColor(null));
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> stepPoints = step.getPolyline();
            if (stepPoints != null && !stepPoints.isEmpty()) {
                // A nodeIcon of 0 selects the SDK's default marker. Any other value is used as a
                // drawable resource id.
                BitmapDescriptor icon = nodeIcon == 0 ? BitmapDescriptorFactory.defaultMarker() : BitmapDescriptorFactory.fromResource(nodeIcon);
                // The node marker uses the step's instruction as its title and is centred on the
                // point. Its visibility is fixed when it is added, so a later
                // setNodeIconVisibility call has no effect on it.
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(stepPoints.get(0))).title(step.getInstruction())
                        .icon(icon).anchor(0.5f, 0.5f).visible(nodeIconVisible)));
            }
            // TMC points replace the step's own polyline. When colouring is off or a step has no
            // TMCs, the step points are used, all in the default colour.
            if (isColorfulline && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    for (LatLonPoint point : tmc.getPolyline()) {
                        routePoints.add(toLatLng(point));
                        colors.add(getTrafficColor(tmc.getStatus()));
                    }
                }
            } else if (stepPoints != null) {
                for (LatLonPoint point : stepPoints) {
                    routePoints.add(toLatLng(point));
                    colors.add(getTrafficColor(null));
                }
            }
        }
        routePoints.add(endPoint);
        colors.add(getTrafficColor(null));
        PolylineOptions options = new PolylineOptions().addAll(routePoints).width(18f);
        // When colouring is off, the collected colors list is ignored and the whole line takes the
        // single default colour.
        if (isColorfulline) options.colorValues(colors);
        else options.color(getTrafficColor(null));
        polylines.add(aMap.addPolyline(options));

        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).icon(BitmapDescriptorFactory.defaultMarker())));
            }
        }
        // The start and end markers are added last, after the polyline and through-point markers.
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.fromResource(startIcon))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromResource(endIcon))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) marker.remove();
        for (Polyline polyline : polylines) polyline.remove();
        // The lists are cleared after removal, so a later addToMap starts from empty lists.
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头，使起点、终点和整条路线都在屏幕内
     */
    public void zoomToSpan() {
        // The start and end are included explicitly, so the bounds are valid even when routePoints
        // is still empty.
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(startPoint).include(endPoint);
        for (LatLng point : routePoints) builder.include(point);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), boundsPadding));
    }

    /**
     * 路况颜色，status 为 null 或未知时为默认蓝色
     */
    private int getTrafficColor(String status) {
        // The status is matched by exact string. For example, "缓行" gives yellow and "严重拥堵" gives a
        // dark red.
        if ("畅通".equals(status)) return Color.GREEN;
        if ("缓行".equals(status)) return Color.YELLOW;
        if ("拥堵".equals(status)) return Color.RED;
        if ("严重拥堵".equals(status)) return Color.parseColor("#990033");
        return Color.parseColor("#537edc");
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
