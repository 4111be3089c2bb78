/*
 * Unit conversion between dp and px, screen and status-bar measurements, status-bar color and icon
 * styling, and short toasts. Every value is read from the given Context's resources or the
 * Activity's window at call time. The status-bar methods change flags on the window's decor view.
 */
package com.galnovex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 尺寸换算、屏幕与状态栏
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        // The float cast selects the other overload instead of calling this one again.
        return dp2px(context, (float) dp);
    }

    public static int px2Dp(Context context, int px) {
        // 100 px at density 3 gives 33.3 + 0.5, so 33 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreentWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name. An id of 0 means it was
        // not found, and the method returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status-bar background, and the color
        // would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下，状态栏透明
     */
    public static void setTranslucentStatusEnable(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The new flags are OR-ed into the current ones so other flags are kept. LAYOUT_FULLSCREEN
        // draws the content under the status bar, and LAYOUT_STABLE keeps the insets stable.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * 状态栏文字图标颜色：lightMode为true时为深色（适用于浅色背景），false时为浅色
     */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        // The light-status-bar flag exists from API 23, so on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Sets or clears only that one bit and keeps all other flags.
            decorView.setSystemUiVisibility(lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg, int gravity) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The toast is placed at the gravity with zero offsets. For text toasts on apps targeting
        // Android 11 or later, setGravity has no effect.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
