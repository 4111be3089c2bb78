/*
 * Immutable event carrying a message key and an optional String payload; the constants name known
 * keys, but the constructors accept any string for msg.
 */
package com.galnovex.common.bean;

public class MessageEvent {
    /**
     * Values are the lowercase constant names; match them with equals on getMsg(), since an equal
     * string built at run time need not be the same object.
     */
    public static final String EVENT_GET_WECHAT_LOGIN_CODE = "event_get_wechat_login_code";
    public static final String EVENT_LOGIN = "event_login";
    public static final String EVENT_LOGOUT = "event_logout";
    public static final String EVENT_SCORE_CHANGED = "event_score_changed";
    public static final String EVENT_MSG_UNREAD_COUNT_CHANGED = "event_msg_unread_count_changed";
    public static final String EVENT_FOLLOW_CHANGED = "event_follow_changed";
    public static final String EVENT_SWITCH_HOME_TAB = "event_switch_home_tab";
    public static final String EVENT_REFUND_CANCEL = "event_refund_cancel";
    public static final String EVENT_USER_MENU_SAVED = "event_user_menu_saved";
    public static final String EVENT_BANK_CARD_CONFIRMED = "event_bank_card_confirmed";
    public static final String EVENT_REFRESH_CAR_LIST = "event_refresh_car_list";
    public static final String EVENT_CAR_INFO_CHANGED = "event_car_info_changed";
    public static final String EVENT_CITY_CHANGED = "event_city_changed";
    public static final String EVENT_EXCLUSIVE_DEALER_CHANGED = "event_exclusive_dealer_changed";
    public static final String EVENT_USER_INFO_CHANGED = "event_user_info_changed";
    public static final String EVENT_USER_INFO_SAVED = "event_user_info_saved";
    public static final String EVENT_WECHAT_SHARE_SUCC = "event_wechat_share_succ";

    /**
     * No setters exist, so both fields are fixed at construction.
     */
    private String msg;
    private String data;

    /**
     * Leaves data null, so getData() then returns null.
     */
    public MessageEvent(String msg) {
        this.msg = msg;
    }

    /**
     * Both arguments are stored as given, null included.
     */
    public MessageEvent(String msg, String data) {
        this.msg = msg;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
