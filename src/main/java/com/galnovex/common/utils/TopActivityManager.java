/*
 * Tracks the most recently created or resumed Activity as the top one and clears it when that
 * Activity is destroyed. It takes effect only after being registered with the Application. Other
 * lifecycle callbacks are left empty.
 */
package com.galnovex.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 栈顶Activity管理，Application通过registerActivityLifecycleCallbacks注册
 */
public class TopActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final TopActivityManager INSTANCE = new TopActivityManager();
    /**
     * A weak reference, so tracking never keeps a destroyed Activity in memory; get may return
     * null once it is collected.
     */
    private WeakReference<Activity> topActivity;

    public static TopActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取当前栈顶Activity，没有时返回null
     */
    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An Activity counts as top from onCreate on, before it is resumed.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming the Activity underneath after the top one finishes makes it top again.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed Activity is the tracked one; destroying any other leaves
        // the top unchanged. After clearing, getTopActivity returns null until another Activity is
        // created or resumed.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
