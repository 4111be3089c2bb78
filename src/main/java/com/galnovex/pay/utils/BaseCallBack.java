/*
 * A two-method interface with no defaults, so every implementer must define both callbacks.
 */
package com.galnovex.pay.utils;

/**
 * 网络请求回调：isSuccess 收到响应体原文，isFail 收到异常信息
 */
public interface BaseCallBack {

    void isSuccess(String data);

    void isFail(String msg);
}
