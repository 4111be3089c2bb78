/*
 * Wraps Android's Base64 encoder to produce a single-line encoded string.
 */
package com.galnovex.common.utils;

import android.util.Base64;

public class Base64Util {
    /**
     * Base64编码，不换行
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
