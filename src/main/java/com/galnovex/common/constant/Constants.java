/*
 * Shared integer and string constants: two server error codes, the main screen's tab positions
 * with the key that carries the chosen tab, and three gender codes.
 */
package com.galnovex.common.constant;

public class Constants {
    // 微信未注册错误码
    public static final int ERROR_CODE_WECHAT_NO_REGISTER = 40304;
    // 用户体验已过期错误码
    public static final int ERROR_CODE_USER_EXPERIENCE_EXPIRED = 40109;

    // 主界面TAB的五个界面标识（首页、服务、车联网、社区、我的）
    public static final int MAIN_TAB_HOME = 0;
    /**
     * Tab positions run from 0 to 4 with no gaps, in the order home, service, car network,
     * community, mine.
     */
    public static final int MAIN_TAB_SERVICE = 1;
    public static final int MAIN_TAB_CARNET = 2;
    public static final int MAIN_TAB_COMMUNITY = 3;
    public static final int MAIN_TAB_MINE = 4;
    // 主界面标识TAB的Key
    public static final String MAIN_TAB_POSITION = "main_tab_position";

    // 性别: 男
    public static final int GENDER_MAN = 10021001;
    // 性别: 女
    public static final int GENDER_WOMAN = 10021002;
    // 性别: 未知
    public static final int GENDER_UNKNOW = 10021003;
}
