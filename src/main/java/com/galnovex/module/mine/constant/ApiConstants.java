/*
 * Collects the relative request paths used by the mine module's network calls, one String constant
 * per operation. Each path begins with a service segment, such as customer, iov, usermsg, points,
 * coupon, reservation, shopping or questionnaire, followed by the operation path. No path begins
 * with a slash, so whatever joins a path to a host must supply the separator. The values are
 * compile-time constants, so classes that read them get them inlined and must be recompiled after
 * any change here.
 */
package com.galnovex.module.mine.constant;

/**
 * Holds only static constants and declares no constructor, so the compiler adds a public
 * no-argument one; no instance is ever needed to read a path.
 */
public class ApiConstants {
    //获取验证码
    public static final String GET_AUTH_CODE_BIND = "customer/produceCheckCode";
    //微信授权信息
    public static final String GET_WECHAT_USERINFO = "wechat/user/code2UserInfo";
    //登录接口
    public static final String DO_LOGIN = "customer/appLogin";
    //回显用户信息
    public static final String GET_LOGIN_USER_INFO = "customer/app/login/userInfo";
    //修改会员信息
    public static final String MODIFY_USER_INFO = "customer/app/user/update";
    //查询绑定车辆列表
    public static final String GET_CAR_LIST = "customer/app/customerbinding/material/bindingQuery";
    //获取车辆详情
    public static final String GET_CAR_DETAIL = "customer/app/customerbinding/material/carDetail";
    //验证绑定手机号码
    public static final String VERIFY_PHONE = "customer/app/customerbinding/material/phoneCheck";
    //验证绑定证件信息
    public static final String VERIFY_CREDENTIAL = "customer/app/customerbinding/material/certificateCheck";
    //根据车架号引擎号验证
    public static final String VERIFY_CAR = "customer/app/customerbinding/material/engineCodeCheck";
    //绑定新车辆
    public static final String ADD_CAR = "customer/app/customerbinding/material/vinCheck";
    //获取开通车联网验证码
    public static final String GET_AUTH_CODE_ACTIVE_CAR_NET = "iov/tsp/user/verify";
    //开通车联网
    public static final String ACTIVE_CAR_NET = "iov/tsp/vehicle/bindInternet";
    //解绑车辆
    public static final String UNBIND_CAR = "customer/app/customerbinding/material/cancelBinding";
    //修改车辆信息
    public static final String MODIFY_CAR_INFO = "customer/app/update/carInfo";
    //修改车牌号
    public static final String MODIFY_CAR_LICENSE = "customer/app/update/licenseNo";
    //查询消息列表
    public static final String GET_HOME_MSG_LIST = "usermsg/app/message/summary";
    //查询消息详情列表
    public static final String GET_DETAIL_MSG_LIST = "usermsg/app/message/list";
    //更新消息读取状态
    public static final String UPDATE_MSG_STATUS = "usermsg/app/message/status";
    //消息通知设置
    public static final String QUERY_MSG_SETTING_STATUS = "usermsg/app/message/queryAlertoption";
    //消息通知更新
    public static final String UPDATE_MSG_SETTING_STATUS = "usermsg/app/message/updateAlertOptions";
    //积分相关接口
    public static final String QUERY_SIGN_IN_STATUS = "customer/app/user/isSign";
    /**
     * Paired with QUERY_SIGN_IN_STATUS under the same customer/app/user prefix: that path reads
     * the sign-in status and this one performs the sign-in.
     */
    public static final String SIGN_IN = "customer/app/user/signin";
    /**
     * The score total and the score change list use the points/integral prefix rather than
     * customer, so they live on a different service segment than the two sign-in paths, although
     * one comment groups all four.
     */
    public static final String QUERY_TOTAL_SCORE = "points/integral/getUserScore";
    /**
     * Returns a list of score changes, as opposed to the single total from QUERY_TOTAL_SCORE.
     */
    public static final String QUERY_SCORE_DETAIL = "points/integral/getChangeDetList";
    //优惠券列表
    public static final String QUERY_COUPON_LIST = "coupon/app/couponInfo/pageList";
    //查询优惠券数量
    public static final String QUERY_COUPON_COUNT = "coupon/app/couponInfo/couponStatusCount";
    //查询未使用的优惠券列表
    public static final String QUERY_AVAILABLE_COUPON_LIST = "coupon/app/couponInfo/queryUsefulCoupon";
    //保养工单列表
    public static final String QUERY_MAINTENANCE_ORDER_LIST = "reservation/app/repair/list";
    //保养工单列表详情
    public static final String QUERY_MAINTENANCE_ORDER_DETAIL = "reservation/app/repair/detail";
    //绑定第三方会员
    public static final String BIND_THIRD_ACCOUNT = "customer/app/thirdId/bind";
    //取消绑定第三方会员
    public static final String UNBIND_THIRD_ACCOUNT = "customer/app/thirdId/cancel";
    //积分消费
    public static final String PAY_POINTS = "shopping/app/order/paypoints";
    //查询物流公司列表
    public static final String GET_LOGISTICS_COMPANY = "shopping/app/logistics/list";
    //查询物流信息
    public static final String QUERY_LOGISTICS_INFO = "shopping/app/logistics/search";
    //订单取消
    public static final String CANCEL_ORDER = "shopping/app/order/cancelOrder";
    //订单删除
    public static final String DELETE_ORDER = "shopping/app/order/del";
    //确认收货
    public static final String CONFIRM_RECEIPT = "shopping//app/order/receive";
    //订单列表
    public static final String GET_ORDER_LIST = "shopping/app/order/list";
    //查询售后订单列表
    public static final String GET_REFUND_ORDER_LIST = "shopping/app/return/list";
    //查询售后订单详情
    public static final String GET_REFUND_ORDER_DETAIL = "shopping/app/return/idOrOrderid";
    //提交售后订单
    public static final String APPLY_REFUND = "shopping/app/return/apply";
    //售后退货物流提交
    public static final String RETURN_LOGISTICS = "shopping/app/return/logistics";
    //售后订单撤销
    public static final String CANCEL_REFUND = "shopping/app/return/cancel";
    //问卷调查
    public static final String QUERY_QUESTIONNAIRE_LIST = "questionnaire/app/questionNaireSurveyApp/questionNaireType";
    /**
     * Detail and commit share the questionNaireSurveyApp prefix with QUERY_QUESTIONNAIRE_LIST, and
     * its mixed casing must be kept exactly as written.
     */
    public static final String QUERY_QUESTIONNAIRE_DETAIL = "questionnaire/app/questionNaireSurveyApp/questionNaireDetail";
    /**
     * The submit path ends in commitNaires; send that segment exactly as written.
     */
    public static final String QUESTIONNAIRE_COMMIT = "questionnaire/app/questionNaireSurveyApp/commitNaires";
    //新手任务列表
    public static final String QUERY_TASK_LIST = "customer/app/noviceTask/getNoviceTaskList";
}
