/*
 * Starts a location request once the activity's data is initialized, first asking for the location
 * permission group on API 23 and up, and routes the outcome to the onLocateSucc or onLocateFailure
 * callbacks. A progress dialog covers the wait from starting the request to either callback. If
 * the permission is denied, the activity shows a toast and closes. The location client is stopped
 * in onDestroy.
 */
package com.galnovex.common.base;

import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.galnovex.common.R;
import com.galnovex.common.utils.GaodeMapUtils;

import java.util.List;

public abstract class BaseLocateActivity<P extends IBasePresenter> extends BaseActivity<P> implements IBaseLocateView {

    /**
     * Stays null until initLocation runs, which only happens after the permission is granted, so
     * onDestroy has to check it.
     */
    private GaodeMapUtils gaodeMapUtils;


    @Override
    public void initData() {

        // The permission request runs only from API 23 up. Below that, location starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted((Action<List<String>>) permissions -> initLocation())
                    .onDenied((Action<List<String>>) permissions -> {
                        showToast(getString(R.string.toast_open_location_permission));
                        // After a denial initLocation never ran, so the onDestroy that follows
                        // finds gaodeMapUtils still null.
                        finish();
                    })
                    .start();

        } else {
            initLocation();
        }
    }

    private void initLocation() {
        // The dialog is shown before the client is set up, and both listener callbacks dismiss it,
        // so any outcome clears it.
        showProgress();
        gaodeMapUtils = GaodeMapUtils.getInstance();
        gaodeMapUtils.setOnceLocation(true);
        gaodeMapUtils.initGaodeMap(this);
        gaodeMapUtils.setOnLocationListener(new GaodeMapUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                dismissProgress();
                // A null location is reported as a failure, the same way onLocateFailed is.
                if (aMapLocation!=null) {
                    onLocateSucc(aMapLocation);
                }else{
                    onLocateFailure();
                }
            }

            @Override
            public void onLocateFailed() {
                dismissProgress();
                onLocateFailure();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped only if initLocation created it.
        if (gaodeMapUtils!=null){
            gaodeMapUtils.stopLocation();
        }
    }
}
