// Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): the SDK's search server can't
// be had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
package com.amap.api.services.core;

/** Result codes handed to the search listeners. */
public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;
}
