/*
 * Holds the shared keys, action names and codes for the payment flow. The broadcast action and
 * extra key carry a PayResponse to listeners, and the SP keys name values that are stored and
 * later read back.
 */
package com.galnovex.pay.constant;

public class GalnoVexConstants {
    public static final String CLIENT_TYPE_UNIONPAY = "0";
    // 支付宝支付
    public static final String CLIENT_TYPE_ALIPAY = "24";
    // 微信支付
    public static final String CLIENT_TYPE_WECHAT = "23";

    // 微信appid
    public static String WX_APPID = "";

    // 传递的支付参数
    public static final String PARAM_PAY = "param_pay";
    // 支付结果参数
    public static final String PARAM_PAY_RESPONSE = "param_pay_response";
    // 支付结果广播
    public static final String ACTION_PAY_RESULT_RECEIVED = "com.galnovex.pay.intent.PAY_RESULT_RECEIVED";
    // 支付结果请求码
    public static final int REQUEST_CODE_PAY = 0x1000;
    // 基础Url
    public static String BASE_URL = "https://pay-service.example/api/payservice";


    // =======================sp键值==========================
    public static final String SP_KEY_PAY_CODE = "sp_key_pay_code";
    /**
     * Both result activities read this key: the Alipay path always takes its trade id from it,
     * while the other path uses it only in onErr.
     */
    public static final String SP_KEY_TRADE_ID = "sp_key_trade_id";


}
