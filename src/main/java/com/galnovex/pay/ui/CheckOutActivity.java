/*
 * Shows a checkout screen for the amount in the launching intent, lets the user pick one of three
 * payment modes, and runs a chain of server calls before handing a form to a pay SDK. On create it
 * fetches an order number. A pay tap sends the parameters with that number for signing, then posts
 * the signed parameters to get a form and trade id, binds the trade id to the order number, and
 * launches the SDK call that matches the selected client type. The returned form is cached, so
 * later taps skip the network chain. A local result broadcast closes the screen unless its result
 * code is 10451001.
 */
package com.galnovex.pay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.WXPayAPI;
import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.ThirdPayReq;
import com.galnovex.pay.R;
import com.galnovex.pay.bean.PayParam;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.bean.SdkPayData;
import com.galnovex.pay.constant.ApiConstants;
import com.galnovex.pay.utils.BaseCallBack;
import com.galnovex.pay.utils.HttpUtils;
import com.galnovex.pay.utils.PayCommonUtils;
import com.galnovex.pay.utils.SPUtils;
import com.galnovex.pay.utils.GalnoVexPay;
import com.galnovex.pay.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算页面
 */
public class CheckOutActivity extends AppCompatActivity {

    private static final String TAG = CheckOutActivity.class.getSimpleName();
    private ImageView ivBack;
    private TextView tvUnpaid;
    private LinearLayout llModePay;
    private Button btnPay;
    private LoadingDialog loadingDialog;
    private PayParam payParam;
    /**
     * Form from the pay-parameter response; once non-null, every pay tap goes straight to initPay
     * with it instead of signing again.
     */
    private SdkPayData.IcbcFormBean icbcForm;
    /**
     * Order number from GET_ORDER_NO; it stays null when that request fails, and a null or empty
     * value makes the pay button only show a toast.
     */
    private String orderNum;
    /**
     * Payment mode code that initPay switches on; initPayModeUi already sets it to "0" while
     * building the rows, so it is set before any tap.
     */
    private String clientType;
    /**
     * Registered in initListener and unregistered in onDestroy.
     */
    private BroadcastReceiver payResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayCommonUtils.setStatusBarColor(this, Color.WHITE);
        PayCommonUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_check_out);
        // initData must come first, because initView inside it binds ivBack and btnPay, which
        // initListener dereferences.
        initData();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The dialog is dismissed by either callback of the order number request below.
        showProgress();
        // Must be present in the intent, since initView reads its amount right away.
        payParam = (PayParam) getIntent().getSerializableExtra("param_pay");
        initView();
        HttpUtils.getInstance().getRequest(ApiConstants.GET_ORDER_NO, null, new BaseCallBack() {
            @Override
            public void isSuccess(String data) {
                // A response that arrives after the screen started finishing is ignored.
                if (!isFinishing()) {
                    dismissProgress();
                    //初始化订单号
                    String code = "resultCode";
                    String codeSuccess = "200";
                    // Success means the resultCode field equals "200", and the data field is then
                    // taken as the order number.
                    if (PayCommonUtils.isSuccess(data, code, codeSuccess)) {
                        String codeFlag = "data";
                        orderNum = PayCommonUtils.getJsonStr(data, codeFlag);
                    } else {
                        String errMsg = PayCommonUtils.getErrMsg(data);
                        PayCommonUtils.showToast(CheckOutActivity.this, errMsg);
                    }
                }
            }

            @Override
            public void isFail(String data) {
                dismissProgress();
            }
        });
    }


    /**
     * 初始化View
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvUnpaid = (TextView) findViewById(R.id.tv_unpaid_amount);
        llModePay = (LinearLayout) findViewById(R.id.ll_mode_pay);
        btnPay = (Button) findViewById(R.id.btn_pay);
        // For example, an amount of 12.5 is shown as "¥ 12.5".
        String amount = "¥ " + payParam.getAmount();
        tvUnpaid.setText(amount);
        initPayModeUi();
    }

    /**
     * 初始化选择支付方式
     */
    private void initPayModeUi() {
        String[] names = getResources().getStringArray(R.array.pay_mode_name);
        // The loop length comes from this array, so the names array needs an entry at each of the
        // three positions.
        int[] icons = new int[]{R.drawable.ic_wxpay, R.drawable.ic_alipay, R.drawable.ic_unionpay};

        for (int index = 0; index < icons.length; index++) {
            final int position = index;
            View itemView = View.inflate(this, R.layout.item_mode_pay, null);
            TextView mode = (TextView) itemView.findViewById(R.id.tv_mode);
            ImageView logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            mode.setText(names[index]);
            logo.setImageResource(icons[index]);
            // Each row fills the width and is 60dp tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, PayCommonUtils.dp2px(this, 60));
            llModePay.addView(itemView, params);
            //默认银联
            final int lastPosition = 2;
            // This runs on every pass. While fewer than three rows exist, no child has index 2, so
            // no row is marked. After the third row is added, that row shows as checked.
            // clientType is "0" from the first pass, since the switch does not depend on the
            // children.
            initCheckStatus(lastPosition);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the final copy of the loop index, so each row selects its own position.
                    initCheckStatus(position);
                }
            });
        }
    }

    /**
     * 初始化选择状态
     *
     * @param checkPosition 选择位置
     */
    private void initCheckStatus(int checkPosition) {
        // Walks every row so that only the row at checkPosition shows the checked icon.
        for (int i = 0; i < llModePay.getChildCount(); i++) {
            ImageView check = (ImageView) llModePay.getChildAt(i).findViewById(R.id.iv_check);
            check.setImageResource(checkPosition == i ? R.drawable.ic_checked : R.drawable
                    .ic_uncheck);
        }
        switch (checkPosition) {
            case 0:
                // 微信支付：23
                clientType = "23";
                break;
            case 1:
                // 支付宝支付：24
                clientType = "24";
                break;
            case 2:
                // 银联支付：0
                clientType = "0";
                break;
            // Any other position keeps the previous clientType.
            default:
                break;
        }
    }

    /**
     * 设置监听
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: a cached form pays at once; otherwise a known order number
                // starts the sign request; otherwise the user is told the order number is missing.
                if (icbcForm != null) {
                    initPay(icbcForm);
                } else if (!TextUtils.isEmpty(orderNum)) {
                    //请求签名
                    requestSign();
                    showProgress();
                } else {
                    String msg = "订单号获取失败,请返回重新支付";
                    PayCommonUtils.showToast(CheckOutActivity.this, msg);
                }
            }
        });

        //支付结果的广播
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PayResponse msg = (PayResponse) intent.getSerializableExtra("param_pay_response");
                // Any result code other than 10451001 finishes the screen. That code leaves it
                // open, where a later tap reuses the cached icbcForm.
                if (msg.getResultCode() != 10451001) {
                    finish();
                }
            }
        };
        // Because it is registered through LocalBroadcastManager, only in-process broadcasts with
        // this action reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, new IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"));
    }

    /**
     * 请求签名
     */
    private void requestSign() {
        // The order number is written into the bean first, so it appears in the map sent for
        // signing.
        payParam.setPayCode(orderNum);
        Map<String, Object> map = PayCommonUtils.bean2Map(payParam);
        //请求签名时去除occurtime和serialVersionUID
        map.remove("occurtime");
        map.remove("serialVersionUID");
        // The sign request is sent as JSON, unlike the form-encoded pay request in goPay.
        HttpUtils.getInstance().postJson(ApiConstants.GET_SIGN, map, new BaseCallBack() {
            @Override
            public void isSuccess(String data) {
                if (!isFinishing()) {
                    String code = "resultCode";
                    String codeSuccess = "200";
                    if (PayCommonUtils.isSuccess(data, code, codeSuccess)) {
                        String codeFlag = "data";
                        String jsonStr = PayCommonUtils.getJsonStr(data, codeFlag);
                        PayParam payParam1 = new Gson().fromJson(jsonStr, PayParam.class);
                        // Only these eight server-supplied fields are copied back, so locally set
                        // values such as the amount and payCode are kept.
                        payParam.setChannel(payParam1.getChannel());
                        payParam.setCurType(payParam1.getCurType());
                        payParam.setGroupCode(payParam1.getGroupCode());
                        payParam.setMsgSrc(payParam1.getMsgSrc());
                        payParam.setOccurtime(payParam1.getOccurtime());
                        payParam.setPaySeq(payParam1.getPaySeq());
                        payParam.setSign(payParam1.getSign());
                        payParam.setOrderLanguage(payParam1.getOrderLanguage());
                        //获取到最新签名
                        goPay();
                    } else {
                        // The progress dialog is closed here, because goPay, whose callback would
                        // close it, is not reached.
                        String errMsg = PayCommonUtils.getErrMsg(data);
                        PayCommonUtils.showToast(CheckOutActivity.this, errMsg);
                        dismissProgress();
                    }
                }
            }

            @Override
            public void isFail(String data) {
                dismissProgress();
            }
        });
    }

    /**
     * 去支付
     */
    private void goPay() {
        // The same bean now carries the signed fields. This request drops payCode but keeps
        // occurtime, the opposite of the sign request.
        Map<String, Object> map = PayCommonUtils.bean2Map(payParam);
        //去除payCode和serialVersionUID
        map.remove("payCode");
        map.remove("serialVersionUID");
        HttpUtils.getInstance().postForm(ApiConstants.GET_PAY_PARAM, map, new BaseCallBack() {
            @Override
            public void isSuccess(String data) {
                if (!isFinishing()) {
                    dismissProgress();
                    //支付请求成功
                    String code = "code";
                    // This endpoint reports success as code "91200", not resultCode "200".
                    String codeSuccess = "91200";
                    if (PayCommonUtils.isSuccess(data, code, codeSuccess)) {
                        String codeFlag = "data";
                        String jsonStr = PayCommonUtils.getJsonStr(data, codeFlag);
                        SdkPayData response = new Gson().fromJson(jsonStr, SdkPayData.class);
                        // Stored before the null check, so a null form leaves the field null and
                        // the next tap signs again.
                        icbcForm = response.getIcbcForm();
                        String tradeId = response.getTradeId();
                        //调用户接口绑定流水号
                        bindOrderNo(tradeId);
                        // The trade id is also persisted under "sp_key_trade_id" for reading
                        // outside this screen.
                        SPUtils.keepContent(CheckOutActivity.this, "sp_key_trade_id", tradeId);
                        if (icbcForm != null) {
                            initPay(icbcForm);
                        } else {
                            String msg = response.getGateReturnMessage();
                            PayCommonUtils.showToast(CheckOutActivity.this, msg);
                        }
                    } else {
                        String errMsg = PayCommonUtils.getErrMsg(data);
                        PayCommonUtils.showToast(CheckOutActivity.this, errMsg);
                    }
                }
            }

            @Override
            public void isFail(String data) {
                dismissProgress();
            }
        });
    }

    /**
     * 绑定流水号
     *
     * @param tradeId 流水号
     */
    private void bindOrderNo(String tradeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("payCode", orderNum);
        params.put("tradeId", tradeId);
        // Both callbacks are empty, so a failed bind does not stop the payment that follows.
        HttpUtils.getInstance().postForm(ApiConstants.BIND_ORDER_NO, params, new BaseCallBack() {
            @Override
            public void isSuccess(String data) {

            }

            @Override
            public void isFail(String data) {

            }
        });
    }

    /**
     * 去支付
     */
    private void initPay(SdkPayData.IcbcFormBean bean) {
        switch (clientType) {
            case "0":
                //银联支付
                ICBCPAPIFactory apiFactory = new ICBCPAPIFactory();
                // The factory creates the API, the request is sent, and the factory is released
                // within this same case.
                ICBCAPI api = apiFactory.createICBCAPI(this);
                PayReq req = new PayReq();
                req.setInterfaceName(bean.getInterfaceName());
                req.setInterfaceVersion(bean.getInterfaceVersion());
                req.setTranData(bean.getTranData());
                req.setMerCert(bean.getMerCert());
                req.setMerSignMsg(bean.getMerSignMsg());
                api.sendReq(this, req);
                apiFactory.releaseICBCAPI(this);
                break;
            case "23":
                // Initialised with the app id before getInstance is used below.
                WXPayAPI.init(getApplicationContext(), GalnoVexPay.WX_APPID);
                ThirdPayReq wxReq = new ThirdPayReq();
                wxReq.setInterfaceName(bean.getInterfaceName());
                wxReq.setInterfaceVersion(bean.getInterfaceVersion());
                wxReq.setTranData(bean.getTranData());
                wxReq.setMerSignMsg(bean.getMerSignMsg());
                wxReq.setMerCert(bean.getMerCert());
                // The client type on the request matches the case that was selected.
                wxReq.setClientType("23");
                WXPayAPI.getInstance().doWXPay(this, wxReq);
                break;
            case "24":
                //支付宝支付
                ThirdPayReq aReq = new ThirdPayReq();
                aReq.setInterfaceName(bean.getInterfaceName());
                aReq.setInterfaceVersion(bean.getInterfaceVersion());
                aReq.setTranData(bean.getTranData());
                aReq.setMerCert(bean.getMerCert());
                aReq.setMerSignMsg(bean.getMerSignMsg());
                aReq.setClientType("24");
                AliPayAPI.getInstance().doAliPay(this, aReq);
                break;
            // An unrecognised client type launches nothing.
            default:
                break;
        }
    }

    /**
     * 显示ProgressDialog
     */
    private void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Not cancelable, so the back key cannot hide it while a request is running.
        loadingDialog.setCancelable(false);
        // A single dialog instance is reused, and it is not shown again if it is already visible
        // or the screen is finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏ProgressDialog
     */
    private void dismissProgress() {
        // Does nothing once the screen is finishing; onDestroy dismisses any dialog still showing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned on back whatever the payment outcome was.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so that no dialog stays attached to the destroyed window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Pairs with the registration in initListener, so no broadcast reaches a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }
}
