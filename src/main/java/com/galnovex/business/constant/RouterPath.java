/*
 * Holds the ARouter path strings that open screens, fragments and cross-module route services.
 * Callers hand these constants to ARouter.getInstance().build(...); for example, BusinessUtils
 * builds the splash route this way when it starts the app from a push message. Each path has the
 * form /group/name, and ARouter by default takes the first segment as the route group, so the
 * prefix decides which module's route table must hold the target. Each path must be unique and
 * must exactly match the path declared on its target. A typo only shows up when navigation fails
 * at run time.
 */
package com.galnovex.business.constant;

/**
 * ARouter页面路由列表
 */
public class RouterPath {

    /**
     * BusinessUtils.launchApp navigates here with FLAG_ACTIVITY_NEW_TASK and the bundle it was
     * given. When the app is not running, the push payload travels in that bundle under
     * param_jpush.
     */
    public static final String ACTIVITY_SPLASH = "/main/splash";//闪屏页
    public static final String ACTIVITY_MAIN = "/main/main";//App主页
    public static final String ACTIVITY_MAIN_LOGIN = "/main/login";//登录页
    public static final String ACTIVITY_MAIN_VERIFY_PHONE = "/main/verifyPhone";//验证手机号
    public static final String ACTIVITY_MAIN_SET_PWD = "/main/setPwd";//设置密码
    /**
     * The route-service paths in the main, mine, telematics and community groups follow the
     * pattern '/<group>/service'. PROVIDER_SERVICE below is different: it is '/service/provider'
     * in the service group.
     */
    public static final String SERVICE_MAIN = "/main/service";//主页路由。用来实现不同module之间跳转到主页功能
    public static final String ACTIVITY_MINE_MAIN = "/mine/main";//我的页面
    public static final String SERVICE_MINE = "/mine/service";//我的Module跳转服务
    public static final String ACTIVITY_MINE_PERSONAL_INFO = "/mine/personal/info";//个人信息
    public static final String ACTIVITY_MINE_CARINFO = "/mine/carinfo";//车辆信息
    public static final String ACTIVITY_MINE_AFTER_SALE = "/mine/afterSale";//售后服务
    public static final String ACTIVITY_MINE_AFTER_SALE_PROGRESS = "/mine/afterSale/progress";//售后服务-办理进度
    public static final String ACTIVITY_MINE_PACKAGE_HOME = "/mine/package/home";//我的-套餐
    public static final String ACTIVITY_MINE_PURCHASE_PACKAGE = "/mine/package/purchase";//我的-购买套餐
    public static final String ACTIVITY_MINE_MSG_HOME = "/mine/msg/home";//消息
    public static final String ACTIVITY_MINE_ACTIVE = "/mine/active";//我的-活动
    public static final String ACTIVITY_MINE_QUESTIONNAIRE_DETAIL = "/mine/questionnaire/detail";//问卷填写
    public static final String ACTIVITY_MINE_NOOB_TASK = "/mine/noob/task";//新手任务页面
    public static final String ACTIVITY_MINE_BIND_CAR = "/mine/bindCar";//绑定车辆
    public static final String ACTIVITY_MINE_SCORE = "/mine/score";//积分
    /**
     * This route carries the same label as ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT_DETAIL but is
     * a separate path in the mine group. That constant is /service/maintenance/appointment/detail
     * in the service group.
     */
    public static final String ACTIVITY_MINE_MAINTENANCE_ORDER_DETAIL = "/mine/maintenance/detail";//养修预约单详情
    public static final String SERVICE_TELEMATICS = "/telematics/service";//车服务Module路由服务
    public static final String FRAGMENT_TELEMATICS_MAIN = "/telematics/main";//车服务主页
    public static final String ACTIVITY_TELEMATICS_DRIVE_TRACK = "/telematics/driveTrack";//车服务行车轨迹
    public static final String FRAGMENT_SERVICE_MAIN = "/service/main";//商务服务Module主页
    public static final String SERVICE_COMMUNITY = "/community/service";//社区Module跳转服务
    public static final String PROVIDER_SERVICE = "/service/provider";//商务服务跳转服务
    public static final String ACTIVITY_SERVICE_CAR_PURCHASE_LIST = "/service/order/purchaseCar";//车辆购买订单
    public static final String ACTIVITY_SERVICE_PICKUP_CAR_TRACK = "/service/maintenance/pickup/track";//取车轨迹
    public static final String ACTIVITY_SERVICE_PICKUP_CAR_DETAIL = "/service/maintenance/pickup/detail";//取车详情
    public static final String ACTIVITY_SERVICE_PICKUP_CAR_LIST = "/service/maintenance/pickup/list";//取车列表
    public static final String ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT = "/service/maintenance/appointment";//确认预约单
    public static final String ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT_DETAIL = "/service/maintenance/appointment/detail";//养修预约单详情
    public static final String ACTIVITY_SERVICE_MAINTENANCE_APPOINTMENT_LIST = "/service/maintenance/appointment/list";//养修预约列表
    public static final String ACTIVITY_SERVICE_CAR_KNOWLEDGE = "/service/carKnowledge";//车知识
    public static final String ACTIVITY_SERVICE_PECCANCY_LIST = "/service/peccancy/list";//我的违章列表
    /**
     * This path ends in /image, not /detail, and sits one level below the /service/invoice path of
     * ACTIVITY_SERVICE_ELECTRONIC_INVOICE.
     */
    public static final String ACTIVITY_SERVICE_INVOICE_DETAIL = "/service/invoice/image";//发票详情
    public static final String ACTIVITY_SERVICE_ELECTRONIC_INVOICE = "/service/invoice";//电子发票
    public static final String ACTIVITY_SERVICE_GAS_STATION = "/service/gasStation";//加油站
    public static final String ACTIVITY_SERVICE_RESCUE = "/service/rescue";//道路救援
    public static final String ACTIVITY_SERVICE_SELECT_CAR_MODEL = "/service/carmodel/select";//选择车型
    public static final String ACTIVITY_SERVICE_FINANCIAL_CALCULATOR = "/service/financial/calculator";//金融计算器
    public static final String ACTIVITY_SERVICE_DRIVE_APPOINTMENT_LIST = "/service/testDrive/appointment/list";//试驾预约列表
    public static final String ACTIVITY_SERVICE_TEST_DRIVE_APPOINTMENT = "/service/testDrive/appointment";//试驾预约
    public static final String ACTIVITY_SERVICE_TEST_DRIVE_APPOINTMENT_DETAIL = "/service/testDrive/appointment/detail";//试驾预约单详情
    public static final String ACTIVITY_SERVICE_SHOPPING_MALL = "/service/shopping/mall";//商城
    public static final String ACTIVITY_SERVICE_SHOPPING_ADDRESS_LIST = "/service/shopping/addressList";//地址列表
    public static final String ACTIVITY_SERVICE_SCAN_TROUBLE_LIGHT = "/service/troublelight";//故障灯
    public static final String ACTIVITY_SERVICE_DEALER_LIST = "/service/dealerList";//经销商列表
    /**
     * These are the activity routes of the community group; the group's route service is
     * SERVICE_COMMUNITY above.
     */
    public static final String ACTIVITY_COMMUNITY_MAIN = "/community/main";//社区
    public static final String ACTIVITY_COMMUNITY_ACTIVE_DETAIL = "/community/active/detail";//社区活动详情
    public static final String ACTIVITY_COMMUNITY_POST_DETAIL = "/community/post/detail";//社区帖子详情
    public static final String ACTIVITY_COMMUNITY_NEWS_DETAIL = "/community/news/detail";//社区文章详情
    /**
     * These routes sit at the end of the list but belong to the main group by their path.
     * ACTIVITY_SELECT_COUPON likewise lives in the mine group, although its name has no MINE in
     * it.
     */
    public static final String ACTIVITY_MAIN_ALL_MENU = "/main/allMenu";//全部功能
    public static final String ACTIVITY_MAIN_CITY_PICK = "/main/city";//城市选择
    public static final String ACTIVITY_SELECT_COUPON = "/mine/selectCoupon";//选择优惠券
}
