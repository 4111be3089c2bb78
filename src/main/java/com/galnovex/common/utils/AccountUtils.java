/*
 * Keeps the signed-in account in key-value storage through SPUtils and reads it back.
 * updateAccountInfo writes the token, user id and phone; clearAccountInfo removes those and
 * further account keys, then posts a logout event and asks the main service to drop the push
 * alias. isLogin depends only on the stored token, so it is true once a non-empty token has been
 * saved.
 */
package com.galnovex.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.service.ServiceManager;

import org.greenrobot.eventbus.EventBus;

public class AccountUtils {
    /**
     * 登录，更新账户信息
     */
    public static void updateAccountInfo(AccountInfo accountInfo) {
        // accountInfo and its getRData() result must be non-null, or a NullPointerException is
        // thrown. Only these three keys are written; the other keys that clearAccountInfo removes
        // are not set by this method.
        SPUtils.keepContent(ContextHelper.getContext(), "spkey_user_token", accountInfo.getJwt());
        SPUtils.keepContent(ContextHelper.getContext(), "spkey_user_id", accountInfo.getRData().getUserId());
        SPUtils.keepContent(ContextHelper.getContext(), "spkey_user_phone", accountInfo.getRData().getTelPhone());
    }

    /**
     * 退出登录，清除账户信息
     */
    public static void clearAccountInfo() {
        // Every account key is removed before the logout event is posted, so subscribers reacting
        // to event_logout already read cleared values.
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_user_info");
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_user_token");
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_user_phone");
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_user_id");
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_user_vin");
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_user_license_num");
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_user_avatar_url");
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_user_car_list");
        SPUtils.removeByKey(ContextHelper.getContext(), "spkey_msg_unread_count");
        // 发送退出登录事件
        EventBus.getDefault().post(new MessageEvent("event_logout"));
        //解绑极光推送平台的别名
        ServiceManager.getMainService().deleteJpushAlias();
    }

    //判断是否登录
    public static boolean isLogin() {
        // TextUtils.isEmpty treats both a null and an empty token as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 获取用户id
     */
    public static long getUserId() {
        // Returns 0 when no user id has been stored, for example before login or after
        // clearAccountInfo.
        return SPUtils.readLong(ContextHelper.getContext(), "spkey_user_id", 0L);
    }

    /**
     * 获取当前使用的车的VIN
     */
    public static String getVin() {
        return SPUtils.readString(ContextHelper.getContext(), "spkey_user_vin");
    }

    /**
     * 获取凭证
     */
    public static String getToken() {
        return SPUtils.readString(ContextHelper.getContext(), "spkey_user_token");
    }

    /**
     * 获取用户电话号码
     */
    public static String getPhone() {
        return SPUtils.readString(ContextHelper.getContext(), "spkey_user_phone");
    }

    /**
     * 获取车牌号
     */
    public static String getLicenseNo() {
        return SPUtils.readString(ContextHelper.getContext(), "spkey_user_license_num");
    }

    /**
     * 跳转到登录页面
     */
    public static void goLogin(Context context) {
        // Opens the login screen by its ARouter path, so this class needs no reference to that
        // screen's class.
        ARouter.getInstance().build("/main/login").navigation(context);
    }
}
