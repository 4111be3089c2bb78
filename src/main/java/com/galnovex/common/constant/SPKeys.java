/*
 * Collects the string keys under which app state is stored and read back: install flags, user
 * identity and token, vehicle data, province and city lists with the current selection, the unread
 * push count, score rules, a guide-shown flag, the push registration ID, model config and token,
 * and three search histories. Each key has its own distinct string, so values saved under
 * different keys stay separate. Nothing here reads or writes them; callers pair each key with a
 * store.
 */
package com.galnovex.common.constant;

/**
 * Install state uses two separate keys, one for first install and one for not first install,
 * rather than one boolean key, so code that checks it must read the same key that was written.
 */
public class SPKeys {
    // 当前应用版本的首次安装标识
    public static final String SPKEY_IS_FIRST_INSTALL = "spkey_is_first_install";
    // 当前应用版本的非首次安装标识
    public static final String SPKEY_IS_NOT_FIRST_INSTALL = "spkey_is_not_first_install";
    // 用户ID
    public static final String SPKEY_USER_ID = "spkey_user_id";
    // 微信帐号ID
    public static final String SPKEY_UNION_ID = "spkey_union_id";
    // 用户Token
    public static final String SPKEY_USER_TOKEN = "spkey_user_token";
    // 用户手机号
    public static final String SPKEY_USER_PHONE = "spkey_user_phone";
    // 用户车牌号
    public static final String SPKEY_USER_LICENSE_NUM = "spkey_user_license_num";
    // 用户车VIN码
    public static final String SPKEY_USER_VIN = "spkey_user_vin";
    // 用户所有车辆列表
    public static final String SPKEY_USER_CAR_LIST = "spkey_user_car_list";
    // 用户头像网络地址
    public static final String SPKEY_USER_AVATAR_URL = "spkey_user_avatar_url";
    // 用户信息
    public static final String SPKEY_USER_INFO = "spkey_user_info";
    // 省份信息列表
    public static final String SPKEY_PROVINCE_LIST = "spkey_province_list";
    // 城市信息列表
    public static final String SPKEY_CITY_LIST = "spkey_city_list";
    // 用户当前选择的所处城市
    public static final String SPKEY_SELECTED_CITY = "spkey_selected_city";
    // 用户当前所处省份的ID
    public static final String SPKEY_PROVINCE_ID = "spkey_province_id";
    // 推送接收的消息未读数量
    public static final String SPKEY_MSG_UNREAD_COUNT = "spkey_msg_unread_count";
    // 积分规则信息
    public static final String SPKEY_SCORE_RULE = "spkey_score_rule";
    // 监听故障灯-新手引导图显示标识
    public static final String SPKEY_SHOW_TROUBLE_LIGHT_SCAN_GUIDE = "spkey_show_trouble_light_scan_guide";
    // 极光推送RegisterId
    public static final String SPKEY_JPUSH_REGISTER_ID = "spkey_jpush_register_id";
    // 百度easydl模型配置信息
    public static final String SPKEY_EASYDL_CONFIG = "spkey_easydl_config";
    // 百度easydl模型AccessToken信息
    public static final String SPKEY_EASYDL_ACCESS_TOKEN = "spkey_easydl_access_token";
    // 搜索-经销商-历史搜索记录
    public static final String SPKEY_SEARCH_HISTORY_DEALER = "spkey_search_history_dealer";
    // 搜索-城市切换-历史搜索记录
    public static final String SPKEY_SEARCH_HISTORY_CITY = "spkey_search_history_city";
    // 搜索-知识搜索-历史搜索记录
    public static final String SPKEY_SEARCH_HISTORY_KNOWLEDGE = "spkey_search_history_knowledge";
}
