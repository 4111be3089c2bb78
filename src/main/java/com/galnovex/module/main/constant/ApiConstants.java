/*
 * Relative endpoint paths for the account and home requests, sent by AccountApiImp and MainApiImp
 * along with their own base URL prefixes.
 */
package com.galnovex.module.main.constant;

public class ApiConstants {

    /**
     * Both login overloads post to this path as JSON.
     */
    public static final String DO_LOGIN = "appLogin";//登录
    public static final String DO_REGISTER = "appRegister";//注册
    public static final String GET_VERIFY_CODE = "produceCheckCode";//获取验证码
    public static final String VERIFY_CHECK_CODE = "validCheckCode";//验证验证码
    /**
     * Fetched with GET, with userId as the only parameter.
     */
    public static final String GET_USER_INFO_BY_USERID = "app/getUser";//根据UserId获取个人信息
    public static final String MODIFY_USER_INFO = "app/user/update";//修改个人信息
    public static final String GET_LOGIN_USER_INFO = "app/login/userInfo";//获取当前登录用户的个人信息
    /**
     * Fetched with GET, with thirdType as the only parameter.
     */
    public static final String UNBIND_THIRD_ACCOUNT = "/app/thirdId/cancel";//解绑第三方账号
    public static final String SET_PWD = "app/pwd/set";//设置密码
    public static final String RESET_PWD = "app/pwd/forgot";//重置密码
    public static final String CHANGE_PHONE = "app/phone/update";//修改手机号
    /**
     * The paths from here down to GET_PROVINCE_ID are sent by MainApiImp; the last three below
     * belong to AccountApiImp again.
     */
    public static final String GET_BIND_CAR_LIST = "customer/app/home/material/carInfo";//首页绑定车辆
    public static final String GET_HOME_MENU_INFO = "appbase/app/menu/home";//首页菜单信息
    public static final String GET_HOME_HOT_SPOT_INFO = "compose/app/hotSpot/list";//首页热点推荐
    public static final String GET_HOME_RECOMMEND_LIST = "compose/app/recommended/list";//首页精品推荐
    public static final String GET_WEATHER_INFO = "extinfo/app/weather";//获取天气信息
    public static final String GET_ALL_MENU = "appbase/app/menu/all";//全量应用菜单
    public static final String SAVE_USER_MENU = "appbase/app/menu/myself/set";//保存用户自定义应用菜单
    /**
     * Posted as a form with pageNum 1 and pageSize 100.
     */
    public static final String GET_SCORE_RULE = "points/integral/getIntegralConfigList";//积分说明积分规则
    public static final String GET_CITY_LIST = "sysbase/region/listCityTree";//获取城市列表
    public static final String GET_PROVINCE_ID = "online/carPurchaseCalculator/queryIdByName";//省份id获取
    public static final String LOGIN_THIRD = "wx/signIn";//第三方登录获取微信用户信息
    /**
     * MODIFY_PWD points at pwd/reset while RESET_PWD points at pwd/forgot. modifyPwd sends oldPwd
     * and newPwd here, and resetPwd sends phone and pwd to the other path.
     */
    public static final String MODIFY_PWD = "app/pwd/reset";//修改密码
    public static final String APPLY_POSTPONE_EXPERIENCE = "app/experience/postpone/apply";//申请体验延期

}
