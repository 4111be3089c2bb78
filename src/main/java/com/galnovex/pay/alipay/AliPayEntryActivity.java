/*
 * Receives the payment SDK's result intent and turns its result code into a PayResponse. The
 * response carries a status code, a message and the trade id stored in shared preferences. It is
 * broadcast locally under ACTION_PAY_RESULT_RECEIVED, and then the activity finishes. Both
 * onCreate and onNewIntent route intents to the SDK singleton, which calls back onResp.
 */
package com.galnovex.pay.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.IAliPayResultHandler;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.constant.ApiConstants;
import com.galnovex.pay.constant.GalnoVexConstants;
import com.galnovex.pay.utils.BaseCallBack;
import com.galnovex.pay.utils.HttpUtils;
import com.galnovex.pay.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPayEntryActivity extends Activity implements IAliPayResultHandler {

    private int tradeStatus;
    private String tradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an SDK instance nothing can deliver a result, so the activity closes at once and
        // sends no broadcast.
        if (AliPayAPI.getInstance() != null) {
            AliPayAPI.getInstance().handleIntent(this.getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest result rather
        // than the launching one.
        this.setIntent(intent);
        if (AliPayAPI.getInstance() != null) {
            AliPayAPI.getInstance().handleIntent(intent, this);
        }
    }

    /**
     * 返回值代表
     * 9000 订单支付成功
     * 6001 用户中途取消
     * 其他 支付失败
     *
     * @param resultCode
     */
    @Override
    public void onResp(String resultCode) {

        PayResponse response = new PayResponse();
        // The trade id is read from preferences, not from the SDK result, so it must be saved
        // under SP_KEY_TRADE_ID before payment starts.
        tradeId = SPUtils.readString(this, GalnoVexConstants.SP_KEY_TRADE_ID);
        response.setTradeId(tradeId);
        // Any code other than 9000 or 6001, including null, takes the failure branch.
        if ("9000".equals(resultCode)) {
            tradeStatus = 10451004;
            response.setMessage("支付成功");
        } else if ("6001".equals(resultCode)) {
            tradeStatus = 10451001;
            response.setMessage("支付取消");
        } else {
            tradeStatus = 10451005;
            response.setMessage("支付失败");
        }
        response.setResultCode(tradeStatus);
        sendBroadcast(response);
    }

    /**
     * 发送支付结果广播
     *
     * @param response
     */
    private void sendBroadcast(PayResponse response) {
        // Local broadcasts reach only receivers registered in this app's process. Finishing right
        // after means each result closes the activity.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(GalnoVexConstants.ACTION_PAY_RESULT_RECEIVED).putExtra(GalnoVexConstants.PARAM_PAY_RESPONSE, response));
        finish();
    }

    private void bindOrderNo() {
        String payCode = SPUtils.readString(this, GalnoVexConstants.SP_KEY_PAY_CODE);
        Map<String, Object> params = new HashMap<>();
        params.put("payCode", payCode);
        params.put("tradeId", tradeId);
        HttpUtils.getInstance().postForm(ApiConstants.BIND_ORDER_NO, params, new BaseCallBack() {
            @Override
            public void isSuccess(String response) {

            }

            @Override
            public void isFail(String msg) {

            }
        });
    }
}
