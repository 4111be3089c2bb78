/*
 * Receives result intents from the bank payment SDK and passes them to an API created per activity
 * instance. The SDK callbacks become a PayResponse broadcast on the same local action that
 * AliPayEntryActivity uses. onResp handles completed, cancelled or failed transactions, and onErr
 * handles requests the SDK could not process. Both paths end in sendBroadcast, which releases the
 * API and finishes.
 */
package com.galnovex.pay.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.IPayEventHandler;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.constant.ApiConstants;
import com.galnovex.pay.constant.GalnoVexConstants;
import com.galnovex.pay.utils.BaseCallBack;
import com.galnovex.pay.utils.HttpUtils;
import com.galnovex.pay.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class PayResultHandler extends Activity implements IPayEventHandler {

    ICBCAPI api;
    private ICBCPAPIFactory factory;
    private int tradeStatus;
    private String tradeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("paySDK", "new ICBCPAPIFactory() ------ ");
        factory = new ICBCPAPIFactory();
        // api is created here and reused by onNewIntent, so it is set before any later intent
        // arrives.
        api = factory.createICBCAPI(this);
        Log.i("paySDK", "createICBCAPI()  ------  ");

        api.handleIntent(this.getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onErr(ReqErr err) {
        Log.i("paySDK", "onErr() ...... " + err.getErrorType());
        // Every SDK error reports the failure status. The error type becomes the message, and the
        // trade id is read from preferences because no response object is available.
        tradeStatus = 10451005;
        tradeId = SPUtils.readString(this, GalnoVexConstants.SP_KEY_TRADE_ID);
        PayResponse response = new PayResponse();
        response.setResultCode(tradeStatus);
        response.setMessage(err.getErrorType());
        response.setTradeId(tradeId);
        sendBroadcast(response);
    }

    /**
     * tranCode：工行返回码
     * 1 客户端交易结果成功
     * 4 客户端交易取消
     * 其他 客户端交易失败
     * tranMsg：消息备注，作为结果消息返回
     *
     * @param resp
     */
    @Override
    public void onResp(PayResp resp) {
        String tranCode = resp.getTranCode();
        String tranMsg = resp.getTranMsg();
        // Unlike onErr, the trade id here comes from the SDK's order number rather than from
        // preferences.
        tradeId = resp.getOrderNo();
        Log.i("paySDK", "onResp: tranCode = " + tranCode + ", tranMsg = " + tranMsg);
        // Code 1 maps to the success status and 4 to cancelled; anything else, including null,
        // maps to failure.
        if ("1".equals(tranCode)) {
            tradeStatus = 10451004;
        } else if ("4".equals(tranCode)) {
            tradeStatus = 10451001;
        } else {
            tradeStatus = 10451005;
        }
        PayResponse response = new PayResponse();
        response.setResultCode(tradeStatus);
        response.setTradeId(tradeId);
        response.setMessage(tranMsg);
        sendBroadcast(response);
    }


    /**
     * 发送广播
     *
     * @param response
     */
    private void sendBroadcast(PayResponse response) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(GalnoVexConstants.ACTION_PAY_RESULT_RECEIVED).putExtra(GalnoVexConstants.PARAM_PAY_RESPONSE, response));
        // Releases the API created in onCreate once the result has been broadcast.
        factory.releaseICBCAPI(this);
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
