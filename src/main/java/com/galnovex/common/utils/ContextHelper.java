/*
 * Holds the application Context for the whole process; getContext returns null until init has run.
 */
package com.galnovex.common.utils;

import android.content.Context;

/**
 * 全局Context，由Application在启动时初始化
 */
public class ContextHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
