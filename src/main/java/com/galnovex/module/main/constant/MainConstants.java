/*
 * Integer codes for login types and activity states, plus file-name keys for three menu lists.
 */
package com.galnovex.module.main.constant;

public class MainConstants {

    /**
     * 用户登录的类型:
     * ①验证码登录
     * ②密码登录
     * ③第三方登录
     */
    public static final int LOGIN_TYPE_CODE = 20381001;
    /**
     * login sends passwordOrCode as password for this value and as checkCode for LOGIN_TYPE_CODE.
     * For any other value, including LOGIN_TYPE_THIRD, it sends neither key.
     */
    public static final int LOGIN_TYPE_PWD = 20381002;
    public static final int LOGIN_TYPE_THIRD = 20381003;

    public static final String FILE_NAME_USER_MENU = "file_name_user_menu";//用户自定义菜单
    public static final String FILE_NAME_ALL_MENU = "file_name_all_menu";//全部菜单
    public static final String FILE_NAME_OTHER_MENU = "file_name_other_menu";//其他菜单

    public static final int ACTIVITY_STATUS_NO_START = 10071001;
    public static final int ACTIVITY_STATUS_UNDERWAY = 10071002;
    public static final int ACTIVITY_STATUS_END = 10071003;

}
