/*
 * Gathers the shared literals of the mine module: file names for saved photos, keys for the
 * trade-password flows, result strings, and numeric codes for message types and statuses, member
 * card types, maintenance orders, coupons, after-sale and order states, and questionnaire types.
 * Most codes are eight-digit ints, and within most groups they share their first four digits; for
 * example, every maintenance order status begins 2040 and every coupon status begins 2058.
 * Maintenance types are Strings rather than ints, so compare them with equals, not ==.
 */
package com.galnovex.module.mine.constant;

/**
 * Contains only static final fields with constant values, so callers get them inlined and must be
 * rebuilt after any value changes.
 */
public class MineConstants {
    //证件照保存的名称
    public static final String ID_CARD_SAVE_PATH = "id_card.jpg";
    //行驶证保存的名称
    public static final String DRIVING_LICENSE_SAVE_PATH = "driving_license.jpg";
    //银行卡保存的名称
    public static final String BANK_CARD_SAVE_PATH = "bank_card.jpg";
    //车牌照保存的名称
    public static final String LICENSE_PLATE_SAVE_PATH = "license_plate.jpg";
    //设置交易密码
    public static final String SET_TRADE_PWD = "set_trade_pwd";
    //修改交易密码
    public static final String MODIFY_TRADE_PWD = "modify_trade_pwd";

    //定义消息类型 1001:普通消息；1002:社区消息；1003:积分消息；2001:订单消息；2002:特惠活动；2003:车辆提醒；2004:系统消息
    public static final int MSG_TYPE_COMMON = 11011001;
    /**
     * Message types form two series, 11011001 to 11011003 and 20681001 to 20681004, so a check on
     * a type must list exact values rather than test one numeric range.
     */
    public static final int MSG_TYPE_COMMUNITY = 11011002;
    public static final int MSG_TYPE_POINTS = 11011003;
    public static final int MSG_TYPE_ORDER = 20681001;
    public static final int MSG_TYPE_SPECIAL_OFFERS = 20681002;
    public static final int MSG_TYPE_CAR_REMIND = 20681003;
    public static final int MSG_TYPE_SYSTEM = 20681004;

    //消息状态 : 1:未读，2:已读 ； 4 ：快速 阅读
    public static final int MSG_STATUS_UNREAD = 20691001;
    /**
     * The read statuses are 20691001, 20691002 and 20691004, with no 20691003, so they are
     * distinct values and not a contiguous range.
     */
    public static final int MSG_STATUS_READED = 20691002;
    /**
     * Compare against this exact value; a test such as status > MSG_STATUS_READED would also match
     * it.
     */
    public static final int MSG_STATUS_QUICK_READED = 20691004;
    //会员购买支付跳回自定义广播
    public static final String RESULT_WITHDRAW_APPLY_SUCC = "result_withdraw_apply_succ";
    /**
     * Each result string is its constant's name in lower case, which keeps the six values
     * distinct; a receiver must match the exact string.
     */
    public static final String RESULT_PACKAGE_APPLY_REFUND_SUCC = "result_package_apply_refund_succ";
    public static final String RESULT_PACKAGE_RECHARGE_SUCC = "result_package_recharge_succ";
    public static final String RESULT_PURCHASE_PACKAGE_SUCC = "result_purchase_package_succ";
    public static final String RESULT_MANUAL_REVIEW = "result_manual_review";
    public static final String RESULT_OPEN_EBANK_SUCC = "result_open_ebank_succ";

    //会员套餐类型
    public static final int PACKAGE_CARD_TYPE_GOLD = 1001;
    /**
     * Card types use the four-digit codes 1001 to 1003, unlike the eight-digit codes of the other
     * groups, so they cannot collide with those by value.
     */
    public static final int PACKAGE_CARD_TYPE_SILVER = 1002;
    public static final int PACKAGE_CARD_TYPE_COMMON = 1003;

    //工单状态
    //未保养 20401001
    public static final int MAINTENANCE_ORDER_STATUS_NO_MAINTAIN = 20401001;
    //保养中 20401002
    public static final int MAINTENANCE_ORDER_STATUS_MAINTAINING = 20401002;
    //待交车 20401003
    public static final int MAINTENANCE_ORDER_STATUS_WAIT_RETURN = 20401003;
    //已完成 20401004
    public static final int MAINTENANCE_ORDER_STATUS_COMPLETED = 20401004;
    //已取消 20401005
    public static final int MAINTENANCE_ORDER_STATUS_CANCELED = 20401005;
    //待质检 20401006
    public static final int MAINTENANCE_ORDER_STATUS_CHECKING = 20401006;
    //待洗车 20401007
    public static final int MAINTENANCE_ORDER_STATUS_WASHING = 20401007;

    //优惠券状态
    //未使用 20581002
    public static final int COUPON_UNUSED = 20581002;
    //已使用 20581004
    public static final int COUPON_USED = 20581004;
    //已失效 20581008
    public static final int COUPON_EXPIRED = 20581008;

    //保养类型
    //一般维修 12061001
    public static final String MAINTENANCE_TYPE_GENERAL_REPAIR = "12061001";
    //重大维修 12061002
    public static final String MAINTENANCE_TYPE_IMPORTANT_REPAIR = "12061002";
    //例行保养 12061003
    public static final String MAINTENANCE_TYPE_ROUTINE = "12061003";
    //售前维修 12061004
    public static final String MAINTENANCE_TYPE_PRE_SALE_REPAIR = "12061004";
    //售后类型
    //仅退款	20351001
   public static final int TYPE_REFUND_ONLY = 20351001;
    //退货退款	20351002
    public static final int TYPE_SALES_RETURN = 20351002;
    //售后状态
    //待审核 20371001
    public static final int ORDER_RETURN_STATUS_COMMITED = 20371001;
    //待审核2 20371002
    public static final int ORDER_RETURN_STATUS_CHECK = 20371002;
    //待审核3 20371003
    public static final int ORDER_RETURN_STATUS_CHECK2 = 20371003;
    //已完成 20371004
    public static final int ORDER_RETURN_STATUS_COMPLETED = 20371004;
    //审核不通过 20371005
    public static final int ORDER_RETURN_STATUS_CHECK_FAILED = 20371005;
    //已关闭 20371006
    public static final int ORDER_RETURN_STATUS_CLOSED = 20371006;

    //订单状态
    //待付款	20311001
    public static final int ORDER_STATUS_UNPAID = 20311001;
    //已取消	20311002
    public static final int ORDER_STATUS_CANCELED = 20311002;
    //待发货	20311003
    public static final int ORDER_STATUS_NO_DELIVER = 20311003;
    //待收货	20311004
    public static final int ORDER_STATUS_DELEVERED = 20311004;
    //待评价	20311005
    public static final int ORDER_STATUS_NO_COMMENT = 20311005;
    //退货中	20311006
    public static final int ORDER_STATUS_SALES_RETURNING = 20311006;

    //订单类型
    //销售	20341001
    public static final int ORDER_TYPE_SALE = 20341001;
    //售后	20341002
    public static final int ORDER_TYPE_AFTER_SALE = 20341002;

    //问卷调查类型
    public static final int QUESTIONNAIRE_SALE = 20611001;
    /**
     * Questionnaire types run consecutively from 20611001, the sale type above, to 20611003.
     */
    public static final int QUESTIONNAIRE_AFTER_SALE = 20611002;
    public static final int QUESTIONNAIRE_OTHER = 20611003;

    //退款状态
    //退款中 20391002
    public static final int AFTER_SALE_STATUS_REFUNDING = 20391002;
    //退款完成 20391003
    public static final int AFTER_SALE_STATUS_COMPLETE = 20391003;
    //订单取消 20391001
    public static final int AFTER_SALE_STATUS_CANCEL = 20391001;
}
