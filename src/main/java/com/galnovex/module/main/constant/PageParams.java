/*
 * String key constants for a city name, a city list, a phone number and two identifiers from a
 * third-party platform.
 */
package com.galnovex.module.main.constant;

public class PageParams {

    public static final String PARAM_CITY_NAME = "param_city_name";
    public static final String PHONE_NUM = "phone_num";

    public static final String UNION_ID = "union_id";//微信平台接口返回的
    public static final String OPENID_WECHAT = "openid_wechat";//微信平台接口返回的

    public static final String PARAM_CITY_LIST = "param_city_list";
}
