/*
 * String helpers: an emptiness test that treats blank text and "null" as empty, and a
 * resource-string lookup through the given Context.
 */
package com.galnovex.module.telematics.util;

import android.content.Context;

public class TextUtil {

    /**
     * null、空串、空白和拼接出来的 "null" 都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
