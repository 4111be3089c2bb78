/*
 * Hosts a WebviewFragment that loads an H5 page and feeds native results into it. The page is
 * H5_BASE_URL plus "/app/home" by default, or the webview_url extra when that extra is non-empty.
 * Payment results arrive as a local broadcast, address picks and request-code 4096 returns come
 * through onActivityResult, and a login event pushes the new token to the page. Back presses walk
 * the web history first. initData has to run before initListener, because initListener attaches
 * its listeners to the fragment that initData creates.
 */
package com.galnovex.module.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.galnovex.business.base.WebviewFragment;
import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.business.bean.ShareData;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.service.R;
import com.galnovex.pay.bean.PayResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterPath.ACTIVITY_SERVICE_SHOPPING_MALL)
public class ShoppingMallActivity extends BaseActivity {
    private String url = BuildConfigHelper.H5_BASE_URL + "/app/home";
    private WebviewFragment webviewFragment;
    private BroadcastReceiver receiver;

    @Override
    public void initParam(Bundle param) {
        // An empty or missing webview_url keeps the default page; param itself must be non-null.
        if (!TextUtils.isEmpty(param.getString("webview_url"))) {
            url = param.getString("webview_url");
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shopping_mall;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData() {
        webviewFragment = WebviewFragment.newInstance(url);
        // commitAllowingStateLoss lets the transaction go through even after state is saved, at
        // the cost of that state not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, webviewFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initListener() {
        EventBus.getDefault().register(this);
        // Toasts the response message, then maps the result code to the string the page receives:
        // 10451004 gives "1", 10451001 gives "2", and any other code gives "0".
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PayResponse payResponse =
                        (PayResponse) intent.getSerializableExtra("param_pay_response");
                Toast.makeText(mContext, payResponse.getMessage(), Toast.LENGTH_SHORT).show();
                String payResult = payResponse.getResultCode() ==
                        10451004 ? "1" : (payResponse.getResultCode() ==
                        10451001 ? "2" : "0");
                webviewFragment.setPayResult(payResult);
            }
        };
        // Registered with LocalBroadcastManager, so only in-process broadcasts with this action
        // reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"));

        webviewFragment.setOnWebviewListener(new WebviewFragment.OnWebviewListener() {
            @Override
            public void loadFinish() {
                // Once the page has loaded and the activity is not closing, waits 300 ms on the
                // calling thread, then gives the H5 content a top margin equal to the status bar
                // height because the screen is full-screen.
                if (!isFinishing()) {
                    try {
                        Thread.sleep(300L);
                        // 留出状态栏高度
                        webviewFragment.setH5TopMargin(UIUtils.getStatusBarHeight(mContext));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onWebviewTouch() {

            }

            @Override
            public void onHeight(int height) {

            }

            @Override
            public void onScrollChanged(int t) {

            }

            @Override
            public void onShareContent(ShareData shareData) {

            }
        });
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Request 257 passes the chosen delivery address
        // to the page as JSON, and request 4096 reports pay result "2".
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 257) {
            if (data != null) {
                DeliveryAddressBean deliveryAddress = (DeliveryAddressBean) data
                        .getSerializableExtra("delivery_address");
                webviewFragment.setDeliveryAddress(new Gson().toJson(deliveryAddress));
            }
        } else if (requestCode == 4096) {
            webviewFragment.setPayResult("2");
        }
    }

    @Override
    public void doNetWork() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsg()) {
            case "event_login":
                // A login pushes the new token into the page; logout changes nothing here.
                webviewFragment.setToken(AccountUtils.getToken());
                break;
            case "event_logout":
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes back in the web history, and the activity closes only when the history
        // is at its start.
        if (webviewFragment.webView.canGoBack()) {
            webviewFragment.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes both registrations made in initListener.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

}
