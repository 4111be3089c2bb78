/*
 * Stores and reads string values in one private SharedPreferences file, opened by name on every
 * call.
 */
package com.galnovex.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：与app其他部分(common的SPUtils)读写同一个偏好文件 galnovex_sp
 */
public class SPUtils {

    private static final String SP_NAME = "galnovex_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void keepContent(Context context, String key, String value) {
        // apply() writes to disk in the background, while a readString right after it already sees
        // the new value in memory.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 未保存过时返回""
     */
    public static String readString(Context context, String key) {
        return getSp(context).getString(key, "");
    }
}
