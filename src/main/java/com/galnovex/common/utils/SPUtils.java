/*
 * Every method works on the one private preferences file SP_NAME. keepContent routes by runtime
 * type: String, Integer, Long, Float and Boolean are stored natively, and all others are stored as
 * Gson JSON text. The list and map readers rebuild typed collections from that text with
 * TypeToken.getParameterized.
 */
package com.galnovex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences存取。String、int、long、float、boolean按原类型保存（null即删除该key），其他对象（列表、Map、Bean）
 * 以Gson转成JSON字符串保存，由readList/readStrList/readMap/readString读回。
 */
public class SPUtils {
    private static final String SP_NAME = "galnovex_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void keepContent(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // The (String) cast of null is legal, and putString with null removes the key.
        if (value == null || value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Double, Short and other types not listed above also land here as JSON text. A Double
            // 1.5 is stored as the string "1.5", so reading it back with readLong or readInt
            // throws ClassCastException.
            editor.putString(key, new Gson().toJson(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 读取字符串，不存在时返回""
     */
    public static String readString(Context context, String key) {
        return readString(context, key, "");
    }

    public static String readString(Context context, String key, String defValue) {
        // A key stored under a different type makes SharedPreferences throw ClassCastException.
        return getSp(context).getString(key, defValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static int readInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static long readLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    /**
     * 读取JSON数组保存的列表，不存在时返回空列表
     */
    public static <T> List<T> readList(Context context, String key, Class<T> clazz) {
        String json = readString(context, key);
        // A missing key or empty text gives a fresh empty list, never null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The parameterized ArrayList type makes Gson build clazz elements rather than generic
        // maps. Malformed stored JSON throws from Gson uncaught.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public static List<String> readStrList(Context context, String key) {
        return readList(context, key, String.class);
    }

    /**
     * 读取JSON对象保存的Map（键为字符串，值为clazz），不存在时返回空Map
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> readMap(Context context, String key, Class<V> clazz) {
        String json = readString(context, key);
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // int.class is swapped for Integer.class, because map values must be objects.
        Class<?> valueClass = clazz == int.class ? Integer.class : clazz;
        return new Gson().fromJson(json, TypeToken.getParameterized(HashMap.class, String.class, valueClass).getType());
    }

    public static void removeByKey(Context context, String key) {
        // Same effect as keepContent with a null value.
        getSp(context).edit().remove(key).apply();
    }
}
