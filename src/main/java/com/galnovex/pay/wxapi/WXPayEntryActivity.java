/*
 * Receives the WeChat payment result and relays it inside the app as a local broadcast. On
 * creation or on a new intent, the intent goes to the WeChat API held by WXPayAPI, which calls
 * back onResp. A pay response becomes a PayResponse tagged with the trade id stored under
 * "sp_key_trade_id" and is broadcast with the action com.galnovex.pay.intent.PAY_RESULT_RECEIVED.
 * The activity then finishes.
 */
package com.galnovex.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.icbc.paysdk.WXPayAPI;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.galnovex.pay.R;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.utils.PayCommonUtils;
import com.galnovex.pay.utils.SPUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    TextView result_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result_handler_layout);

        result_text = findViewById(R.id.pay_result);
        // Without a WXPayAPI instance the intent cannot be handled, so the activity closes at
        // once.
        if (WXPayAPI.getInstance() != null) {
            WXPayAPI.getInstance().getWXApi().handleIntent(getIntent(), this);
        } else {
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled when this activity is
        // reused.
        setIntent(intent);
        if (WXPayAPI.getInstance() != null) {
            WXPayAPI.getInstance().getWXApi().handleIntent(intent, this);
        }

    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // only WeChat pay responses carry a payment result
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResponse payResponse = new PayResponse();
            payResponse.setTradeId(SPUtils.readString(this, "sp_key_trade_id"));
            // Error codes other than these three leave the result code and message unset, and the
            // PayResponse is still broadcast.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                    payResponse.setResultCode(10451005);
                    payResponse.setMessage("\u652f\u4ed8\u5931\u8d25");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    payResponse.setResultCode(10451004);
                    payResponse.setMessage("\u652f\u4ed8\u6210\u529f");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResponse.setResultCode(10451001);
                    payResponse.setMessage("\u652f\u4ed8\u53d6\u6d88");
                    break;
            }
            sendBroadcast(payResponse);
        } else {
            // Any other response type shows a toast and closes without sending a broadcast.
            PayCommonUtils.showToast(this, "\u652f\u4ed8\u5931\u8d25");
            finish();
        }
    }

    private void sendBroadcast(PayResponse payResponse) {
        // LocalBroadcastManager delivers only to receivers registered inside this app process, so
        // the listener must be registered for this exact action before the result arrives.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.galnovex.pay.intent.PAY_RESULT_RECEIVED").putExtra("param_pay_response", payResponse));
        finish();
    }
}
