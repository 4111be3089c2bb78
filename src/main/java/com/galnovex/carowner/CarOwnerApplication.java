package com.galnovex.carowner;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.TopActivityManager;
import com.galnovex.pay.constant.ApiConstants;
import com.galnovex.pay.utils.GalnoVexPay;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

/**
 * App start-up: context, activity tracking, routes (the module services are found through them by
 * ServiceManager), pay, WeChat and push.
 */
public class CarOwnerApplication extends Application {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHelper.init(this);
        registerActivityLifecycleCallbacks(TopActivityManager.getInstance());
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        // before pay's ApiConstants loads: it copies BASE_URL once
        GalnoVexPay.init(this, WECHAT_APP_ID, BuildConfig.PAY_BASE_URL);
        ApiConstants.GET_PAY_PARAM = BuildConfig.PAY_GATEWAY_URL;
        WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false).registerApp(WECHAT_APP_ID);
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }
}
