/*
 * Reads URL constants from the app's generated BuildConfig class by reflection, once, when this
 * class is initialized. Each public constant calls getBuildConfigValue; if the class or field
 * can't be read, a built-in default address is returned instead.
 */
package com.galnovex.common.utils;

import java.lang.reflect.Field;

public class BuildConfigHelper {

    private static final String BUILD_CONFIG = "com.galnovex.carowner.BuildConfig";

    public static final String HTTP_BASE_URL = (String) getBuildConfigValue("HTTP_BASE_URL");

    public static final String H5_BASE_URL = (String) getBuildConfigValue("H5_BASE_URL");

    public static final String JUHE_OIL_URL = (String) getBuildConfigValue("JUHE_OIL_URL");

    public static final String EASYDL_API_URL = (String) getBuildConfigValue("EASYDL_API_URL");

    private static Object getBuildConfigValue(String fieldName) {
        try {
            Class<?> clazz = Class.forName(BUILD_CONFIG);
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // get(null) reads a static field; a non-static field throws here and falls through to
            // the defaults below.
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to default addresses when the app's BuildConfig is unavailable
            switch (fieldName) {
                case "HTTP_BASE_URL":
                    return "https://app-backend.example";
                case "H5_BASE_URL":
                    return "https://app-backend.example/app";
                case "JUHE_OIL_URL":
                    return "http://apis.juhe.cn/oil/local";
                case "EASYDL_API_URL":
                    return "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/classification/faultLight";
                default:
                    break;
            }
        }
        // Reached only after an exception when fieldName matches no case, giving an empty string
        // rather than null.
        return "";
    }
}
