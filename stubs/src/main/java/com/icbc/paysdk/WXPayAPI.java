// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), not served by any registry: a billing service,
// so this plain stand-in charges nothing. Its WeChat-pay entry, on the served WeChat open SDK.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.icbc.paysdk.model.ThirdPayReq;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayAPI {

    private static WXPayAPI instance;
    private final IWXAPI wxApi;

    private WXPayAPI(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    public static void init(Context context, String appId) {
        instance = new WXPayAPI(WXAPIFactory.createWXAPI(context, appId));
    }

    /** null until init. */
    public static WXPayAPI getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    /**
     * No WeChat pay here: a WeChat pay response, sent the way WeChat answers an app, goes straight to
     * &lt;app package&gt;.wxapi.WXPayEntryActivity: ERR_USER_CANCEL, or ERR_OK (paid) when PayStandIn says so.
     */
    public void doWXPay(Activity activity, ThirdPayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = PayStandIn.takePaid() ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = activity.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(activity, args);
    }
}
