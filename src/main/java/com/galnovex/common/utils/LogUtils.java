/*
 * Forwards info and error messages to Logcat only while isDebug is true.
 */
package com.galnovex.common.utils;

import android.util.Log;

/**
 * 日志工具，可通过isDebug统一关闭
 */
public class LogUtils {
    /**
     * Public and mutable. Setting it to false silences both methods for the whole process.
     */
    public static boolean isDebug = true;

    public static void i(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so Log is never handed null.
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
