package com.galnovex.pay.constant;

import com.galnovex.pay.utils.GalnoVexPay;

/**
 * 请求接口常量
 */
public class ApiConstants {

    // 获取orderNo
    public static String GET_ORDER_NO = GalnoVexPay.BASE_URL + "/app/pay/paycode";
    // 获取签名
    public static String GET_SIGN =  GalnoVexPay.BASE_URL + "/app/pay/sign";
    // 绑定orderNo
    public static String BIND_ORDER_NO = GalnoVexPay.BASE_URL + "/app/pay/bindTradeId";
    // 支付公参
    public static String GET_PAY_PARAM = "https://pay-api.example/sdk/sdk/order";


}
