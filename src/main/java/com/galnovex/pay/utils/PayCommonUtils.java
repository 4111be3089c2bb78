/*
 * Static helpers for the payment module: reading fields from a JSON response body with org.json,
 * toasts, turning a bean into a Map, dp-to-pixel conversion and status-bar styling. The JSON
 * readers do not throw on malformed JSON: isSuccess then answers false and getJsonStr returns
 * null. getErrMsg is getJsonStr with its key fixed.
 */
package com.galnovex.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PayCommonUtils {

    /**
     * 响应json中 code 字段的值等于 codeSuccess 时为成功；不是json时为失败
     */
    public static boolean isSuccess(String data, String code, String codeSuccess) {
        try {
            // codeSuccess must not be null, since equals is called on it. optString turns a number
            // into text, so {"code":200} matches codeSuccess "200".
            return codeSuccess.equals(new JSONObject(data).optString(code));
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 取响应json中 key 字段的值：对象和数组为其json文本，缺失或null时返回null
     */
    public static String getJsonStr(String data, String key) {
        try {
            JSONObject json = new JSONObject(data);
            // isNull is true both for a missing key and for a JSON null, so both give null. A
            // number 5 gives "5", and a nested object gives its JSON text.
            return json.isNull(key) ? null : json.get(key).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 响应json中的错误信息(errMsg)
     */
    public static String getErrMsg(String data) {
        return getJsonStr(data, "errMsg");
    }

    /**
     * An empty message shows nothing.
     */
    public static void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 实体转map：键为全部声明字段名(包括serialVersionUID)，值为字段值
     */
    public static Map<String, Object> bean2Map(Object bean) {
        // HashMap keeps no field order. setAccessible lets the private fields be read, and static
        // fields are included too.
        Map<String, Object> map = new HashMap<>();
        for (Field field : bean.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(bean));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.625 is
        // 26.25, plus 0.5 is 26.75, which truncates to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The window draws its own status bar background only with this flag, which
        // setStatusBarColor needs in order to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * dark 为true时状态栏文字和图标为深色(6.0及以上)
     */
    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reading the current flags first means only the light-status-bar bit is set or
            // cleared; every other system UI flag survives.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
