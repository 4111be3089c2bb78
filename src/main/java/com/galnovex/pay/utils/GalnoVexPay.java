/*
 * Holds one-time static configuration for the payment library and starts the checkout screen. init
 * must run before getInstance, which otherwise throws. The application context, WeChat app id and
 * base URL it stores are read by other classes, for example HttpUtils uses getContext for its
 * error toasts.
 */
package com.galnovex.pay.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galnovex.pay.R;
import com.galnovex.pay.bean.PayParam;
import com.galnovex.pay.ui.CheckOutActivity;

public class GalnoVexPay {
    private static Context context;
    public static String WX_APPID;
    public static String BASE_URL;
    private static boolean hasInit = false;
    private static GalnoVexPay instance;

    public static GalnoVexPay getInstance() {
        if (!hasInit) throw new RuntimeException("You must init first!");
        if (instance == null) {
            instance = new GalnoVexPay();
        }
        return instance;
    }

    public void pay(Activity act, PayParam payParam) {
        if (payParam != null) {
            // The checkout result comes back to act's onActivityResult under request code 4096, so
            // the caller must check for that code.
            act.startActivityForResult(new Intent(act, CheckOutActivity.class).putExtra("param_pay", payParam),
                    4096);
        } else {
            PayCommonUtils.showToast(act, act.getString(R.string.param_error));
        }
    }

    public static void init(Application context, String wxAppId, String baseUrl) {
        // Only the first call takes effect, and later calls with different values are silently
        // ignored.
        if (!hasInit) {
            hasInit = true;
            GalnoVexPay.context = context;
            WX_APPID = wxAppId;
            BASE_URL = baseUrl;
        }
    }

    public static Context getContext() {
        return context;
    }

}
