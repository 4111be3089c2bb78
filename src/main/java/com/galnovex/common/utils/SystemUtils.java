/*
 * Queries the package manager and activity manager for this app's version name, whether another
 * package is installed, and whether this app has tasks or a foreground process. Each method
 * performs a fresh query. A lookup failure gives "" or false instead of an exception.
 */
package com.galnovex.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 应用与系统信息
 */
public class SystemUtils {

    public static String getVersionName(Context context) {
        try {
            // Looking up the app's own package normally succeeds, so the "" branch is a guard.
            // versionName itself can be null if the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否安装了包名为packageName的应用
     */
    public static boolean isInstall(Context context, String packageName) {
        try {
            // From Android 11, packages not declared as visible to this app are reported as not
            // found, so they appear not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 应用是否在运行（有自己的任务栈）
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks lists only tasks owned by this app.
        return !am.getAppTasks().isEmpty();
    }

    /**
     * 应用进程是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null, which is handled; on recent Android versions it holds only this
        // app's processes.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process named exactly like the package, the main process, is matched;
                // other processes of the app are ignored.
                if (info.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts, so a process that is merely visible gives
                    // false.
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
