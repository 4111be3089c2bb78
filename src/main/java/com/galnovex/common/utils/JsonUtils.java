/*
 * Reads single values from JSON object text with org.json, and loads text files from assets. The
 * field readers parse the whole string again on every call. Malformed JSON or null input gives an
 * empty default instead of an exception.
 */
package com.galnovex.common.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * JSON字段读取与assets中JSON文件读取
 */
public class JsonUtils {

    /**
     * 读取json中key的值，对象或数组返回其JSON文本；json非法或无此key返回""
     */
    public static String getJsonStr(String json, String key) {
        try {
            // A missing key gives "". A number comes back as its text, so {"a":5} gives "5".
            return new JSONObject(json).optString(key);
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /**
     * 读取json中key的整数值，json非法或无此key返回0
     */
    public static int getJsonInt(String json, String key) {
        try {
            // optInt coerces the value: {"n":3.9} and {"n":"3.9"} both give 3, and a non-numeric
            // or missing value gives 0.
            return new JSONObject(json).optInt(key);
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isHasKey(String json, String key) {
        try {
            // True even when the key is present with a JSON null value.
            return new JSONObject(json).has(key);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /**
     * 读取assets目录下的JSON文件内容，读取失败返回""
     */
    public static String getJsonFromFile(Context context, String fileName) {
        // fileName is relative to the assets root. A missing file is an IOException and ends in
        // "".
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded as UTF-8, so files in other encodings come back garbled.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
