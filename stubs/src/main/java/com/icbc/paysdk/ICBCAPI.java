// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), not served by any registry: a billing service,
// so this plain stand-in charges nothing. The UnionPay (ICBC) payment and its result intent.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Intent;

import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public class ICBCAPI {

    /** The app's result activity (its PayResultHandler) declares an intent filter for this action. */
    public static final String ACTION_PAY_RESULT = "com.icbc.paysdk.action.PAY_RESULT";

    /**
     * No ICBC pay page here: the result goes straight back to the app's result activity, tranCode "4"
     * (cancelled), or "1" (paid) when PayStandIn says so.
     */
    public void sendReq(Activity activity, PayReq req) {
        boolean paid = PayStandIn.takePaid();
        activity.startActivity(new Intent(ACTION_PAY_RESULT).setPackage(activity.getPackageName())
                .putExtra("tranCode", paid ? "1" : "4")
                .putExtra("tranMsg", paid ? "\u652f\u4ed8\u6210\u529f" : "\u652f\u4ed8\u53d6\u6d88"));
    }

    /**
     * A result intent goes to onResp; any other intent to onErr.
     */
    public void handleIntent(Intent intent, IPayEventHandler handler) {
        String tranCode = intent.getStringExtra("tranCode");
        if (tranCode == null) {
            handler.onErr(new ReqErr("no pay result"));
        } else {
            handler.onResp(new PayResp(tranCode, intent.getStringExtra("tranMsg"), intent.getStringExtra("orderNo")));
        }
    }
}
