// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), not served by any registry: a billing service,
// so this plain stand-in charges nothing. Its Alipay entry: the payment and its result intent.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Intent;

import com.icbc.paysdk.model.ThirdPayReq;

public class AliPayAPI {

    /** The app's Alipay result activity (its AliPayEntryActivity) declares an intent filter for this action. */
    public static final String ACTION_ALIPAY_RESULT = "com.icbc.paysdk.action.ALIPAY_RESULT";

    private static AliPayAPI instance;

    public static AliPayAPI getInstance() {
        if (instance == null) {
            instance = new AliPayAPI();
        }
        return instance;
    }

    /**
     * No Alipay here: the result goes straight back to the app's result activity, "6001" (cancelled), or
     * "9000" (paid) when PayStandIn says so.
     */
    public void doAliPay(Activity activity, ThirdPayReq req) {
        activity.startActivity(new Intent(ACTION_ALIPAY_RESULT).setPackage(activity.getPackageName())
                .putExtra("resultCode", PayStandIn.takePaid() ? "9000" : "6001"));
    }

    public void handleIntent(Intent intent, IAliPayResultHandler handler) {
        handler.onResp(intent.getStringExtra("resultCode"));
    }
}
