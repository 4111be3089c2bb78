/*
 * Hosts a WebviewFragment that loads the passed URL and relays outside results into it. It
 * forwards payment results from a local broadcast, results of activities returning with request
 * codes 0x1000 and 257, and a login event that pushes a fresh token. The PARAM_IS_SHOW_TITLE flag
 * decides through isFullScreen and getTitleBarId whether a title bar exists at all. Back presses
 * walk the web history before leaving, and the receiver registered in initListener is unregistered
 * in onDestroy.
 */
package com.galnovex.business.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.galnovex.business.bean.DeliveryAddressBean;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.R;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.pay.bean.PayResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Des 单页web页面
 */
public class WebviewActivity extends BaseActivity {
	public static final String PARAM_URL = "param_url";
	public static final String PARAM_TITLE = "param_title";
	public static final String PARAM_IS_SHOW_TITLE = "param_is_show_title";

	private String url;
	private String title;
	private boolean isShowTitle = true;
    private WebviewFragment webviewFragment;

    @Override
    public void initParam(Bundle bundle) {
		url = bundle.getString(PARAM_URL);
		title = bundle.getString(PARAM_TITLE);
		// Defaults to true, so callers that omit the flag get a title bar.
		isShowTitle = bundle.getBoolean(PARAM_IS_SHOW_TITLE, true);
    }

	@Override
	public boolean isFullScreen() {
		return !isShowTitle;
	}

	@Override
    public int bindLayout() {
        return R.layout.activity_webview;
    }

	@Override
	public int getTitleBarId() {
		// Returning 0 when the title is hidden; otherwise the base class's id is used.
		if ( !isShowTitle )
			return 0;
		else
			return super.getTitleBarId();
	}

	@Override
    public void initView(View view) {
		if (isShowTitle){
			initTitleBar(title);
		}

        webviewFragment = WebviewFragment.newInstance(url);
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // though such a commit can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_webView, webviewFragment).commitAllowingStateLoss();
        webviewFragment.setOnPageFinishListener(new WebviewFragment.OnPageFinishListener() {
            @Override
            public void onPageFinish(WebView wv) {
                // Ignores pages that finish while the activity is closing. When the title bar is
                // shown and no title was passed, the page's own title fills it.
                if (isFinishing())
                    return;
                if ( isShowTitle && TextUtils.isEmpty(title)){
                    initTitleBar(wv.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The PayResponse message is toasted for every broadcast, whatever its code.
                PayResponse payResponse = (PayResponse) intent.getSerializableExtra("param_pay_response");
                Toast.makeText(mContext, payResponse.getMessage(), Toast.LENGTH_SHORT).show();
                // result starts as "0". Code 10451004 turns it into "1" and also calls
                // showScoreAddToast with "1007", and code 10451001 turns it into "2". Any other
                // code leaves "0", and the string is then passed to the fragment.
                String result = "0";
                if (payResponse.getResultCode() == 10451004) {
                    //支付成功 ,判断能否加积分
					BusinessUtils.showScoreAddToast(mContext, "1007");
                    result = "1";
                } else if (payResponse.getResultCode() == 10451001){
                    //支付取消
                    result = "2";
                }

                webviewFragment.setPayResult(result);
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"));
    }

    private BroadcastReceiver receiver;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded to the page.
        if (RESULT_OK != resultCode)
            return;

        switch (requestCode){
            // Request 0x1000 sends "2" to the fragment. Request 257 serialises the returned
            // DeliveryAddressBean to JSON with Gson and passes it on, and it returns early on a
            // null intent.
            case 0x1000:{
                webviewFragment.setPayResult("2");
                break;
            }
            case 257:{
                if (data == null)
                    return;
                DeliveryAddressBean addressBean = (DeliveryAddressBean) data.getSerializableExtra("delivery_address");
                webviewFragment.setDeliveryAddress(new Gson().toJson(addressBean));
                break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only "event_login" is handled; it pushes the current AccountUtils token into the
        // fragment on the main thread.
        switch (event.getMsg()) {
            case "event_login": {
                WebviewActivity.this.webviewFragment.setToken(AccountUtils.getToken());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Reads the fragment's webView field directly, going back in the web history while it can
        // before the activity's own back handling runs.
        if ( webviewFragment.webView.canGoBack() )
            webviewFragment.webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void doNetWork() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initListener so the local receiver is not left
        // registered after the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
