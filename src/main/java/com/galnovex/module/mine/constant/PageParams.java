/*
 * Holds String keys and int type flags used as page parameters in the mine module. Each key string
 * is its constant's name in lower case. The int flags reuse 0 and 1 for two separate choices:
 * adding versus verifying a car, and phone versus certificate verification.
 */
package com.galnovex.module.mine.constant;

public class PageParams {
    //车辆类型 0：注册车辆，1：验证车辆
    public static final int TYPE_ADD_CAR = 0;
    public static final int TYPE_VERIFY_CAR = 1;
    /**
     * TYPE_PHONE_VERIFY and TYPE_CERTIFICATE_VERIFY equal TYPE_ADD_CAR and TYPE_VERIFY_CAR by
     * value, so the compiler will not catch one pair being passed where the other is expected.
     */
    public static final int TYPE_PHONE_VERIFY = 0;
    public static final int TYPE_CERTIFICATE_VERIFY = 1;
    /*验证车辆类型*/
    public static final String TYPE_ADD_OR_VERIFY_CAR_ACTIVITY = "type_add_or_verify_car_activity";
    public static final String CAR_VIN = "car_vin";
    public static final String CAR_ENGINE_CODE = "car_engine_code";
    public static final String PARAM_DEALER_CODE = "param_dealer_code";
    public static final String PARAM_DEALER_NANE = "param_dealer_nane";

    public static final String TYPE_REFUND = "type_refund";
    public static final String TYPE_VERIFY_CAR_ACTIVITY = "type_verify_car_activity";
    //退款审核通过日期
    public static final String REFUND_CHECK_DATE = "refund_check_date";
    //退款提交日期
    public static final String REFUND_COMMIT_DATE = "refund_commit_date";
    //退款状态
    public static final String REFUND_STATUS = "refund_status";
    //车牌号
    public static final String CAR_LICENSE_NO = "car_license_no";
    //车辆详情
    public static final String CAR_INFO = "car_info";
    //用于判断商品详情是由售后页面跳转而来
    public static final String IS_FROM_REFUND = "is_from_refund";
    //业务id
    public static final String BUSINESS_ID = "business_id";
    //商品列表
    public static final String GOODS_LIST = "goods_list";
    //位置
    public static final String POSITION = "position";

    //结果参数
    public static final String RESULT_PARAM_STR = "result_param_str";
    public static final String PARAM_QUESTIONNAIRE_ID = "param_questionnaire_id";
    public static final String PARAM_QUESTIONNAIRE_DETAIL_LIST = "param_questionnaire_detail_list";
    public static final String PARAM_QUESTIONNAIRE_TYPE = "param_questionnaire_type";
    //消息类型
    public static final String PARAM_MSG_TYPE = "param_msg_type";
}
