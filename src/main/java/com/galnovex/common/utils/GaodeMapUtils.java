/*
 * Wraps an AMap location client. The shared instance and each separately constructed one hold at
 * most one client at a time. initGaodeMap builds that client from the application context with the
 * current onceLocation flag and starts it; each result goes to the one registered listener as
 * either a fix or a failure. stopLocation destroys the client but keeps the context, so a later
 * startLocation rebuilds it with whatever flag and listener are set at that moment.
 */
package com.galnovex.common.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德定位。getInstance()为共用实例，new出的实例各自独立。
 * 先setOnceLocation（可选），再initGaodeMap开始定位，结果通过OnLocationListener回调。
 */
public class GaodeMapUtils {
    /**
     * Created lazily, and only inside the synchronized getInstance.
     */
    private static GaodeMapUtils instance;
    /**
     * Null before initGaodeMap runs and after stopLocation.
     */
    private AMapLocationClient locationClient;
    /**
     * Kept so that startLocation can rebuild the client after stopLocation has dropped it.
     */
    private Context appContext;
    private boolean onceLocation;
    private OnLocationListener onLocationListener;

    public static synchronized GaodeMapUtils getInstance() {
        if (instance == null) {
            instance = new GaodeMapUtils();
        }
        return instance;
    }

    /**
     * 是否单次定位，需在initGaodeMap之前设置；默认连续定位
     */
    public void setOnceLocation(boolean onceLocation) {
        // The flag is read only when a client is built, so changing it has no effect on a running
        // client until initGaodeMap or a rebuild in startLocation.
        this.onceLocation = onceLocation;
    }

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        // The callback reads this field at delivery time, so a new listener takes effect from the
        // next result without a restart. With null, results are dropped.
        this.onLocationListener = onLocationListener;
    }

    /**
     * 创建定位客户端并开始定位（之前的客户端会被销毁）
     */
    public void initGaodeMap(Context context) {
        // The old client is stopped and destroyed first, so two clients never report to the same
        // listener.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Keeping the application context rather than the passed one means no Activity is held by
        // this object.
        appContext = context.getApplicationContext();
        locationClient = new AMapLocationClient(context.getApplicationContext());
        // GPS first: a single fix waits for the satellites (up to 30 s) before falling back to the
        // network fix, which fails at once where no cell or Wi-Fi is seen
        locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(onceLocation).setGpsFirst(true));
        locationClient.setLocationListener(location -> {
            if (onLocationListener == null) {
                return;
            }
            // A null location or any error code other than success goes to onLocateFailed, which
            // receives no error detail.
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                onLocationListener.onLocation(location);
            } else {
                onLocationListener.onLocateFailed();
            }
        });
        locationClient.startLocation();
    }

    public void startLocation() {
        // Resumes an existing client, or rebuilds one from the saved context after stopLocation.
        // Before the first initGaodeMap call, it does nothing.
        if (locationClient != null) {
            locationClient.startLocation();
        } else if (appContext != null) {
            initGaodeMap(appContext);
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public interface OnLocationListener {
        void onLocation(AMapLocation aMapLocation);

        void onLocateFailed();
    }
}
