/*
 * Broadcast receiver that, whenever it receives a broadcast, creates a WeChat API handle for the
 * app id string and registers that id with WeChat; it keeps no state.
 */
package com.galnovex.carowner.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
