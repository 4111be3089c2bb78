/*
 * Location callback pair: success delivers an AMapLocation, failure carries no details.
 */
package com.galnovex.common.base;

import com.amap.api.location.AMapLocation;

public interface IBaseLocateView {
    void onLocateSucc(AMapLocation mCurrentLocation);

    void onLocateFailure();
}
