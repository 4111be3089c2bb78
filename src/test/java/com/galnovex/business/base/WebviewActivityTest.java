/*
 * Drives WebviewActivity in Robolectric. It launches the activity with a URL and title, pushes a
 * goPay message through the JavaScript interface registered as "AndroidBridge", and checks that a
 * checkout activity is started for a result carrying a PayParam. It then sends a PayResponse as a
 * local broadcast under the pay-result action and checks that its message appears as a toast. Each
 * main-looper idle runs queued work before the next check.
 */
package com.galnovex.business.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.R;
import com.galnovex.common.view.ProgressWebView;
import com.galnovex.pay.bean.PayParam;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.ui.CheckOutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The web page host: the page's goPay call opens checkout, the pay result comes back to the page's screen. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @After
    public void tearDown() {
        // ARouter keeps one process-wide instance, so destroying it after each test stops routing
        // state from carrying into the next test's application.
        ARouter.getInstance().destroy();
    }

    @Test
    public void pageGoPayOpensCheckoutAndTheResultIsShown() throws Exception {
        String url = "http://127.0.0.1:18080/h5/order.html";
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), WebviewActivity.class)
                        .putExtra(WebviewActivity.PARAM_URL, url).putExtra(WebviewActivity.PARAM_TITLE, "Order"))
                .setup().get();
        ProgressWebView webView = activity.findViewById(R.id.progress_webview_galnovex);
        // The activity loads PARAM_URL into the web view during setup, so the shadow's last loaded
        // URL must equal it.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The page's WebViewJavascriptBridge.callHandler('goPay', ...) arrives through the bridge's JS interface.
        Object bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge");
        // The bridge's class is not referenced at compile time, so send is looked up by name with
        // three String parameters: the handler name, the JSON payload and a third argument passed
        // empty here.
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "goPay", "{\"data\":{\"billCode\":\"B-7\",\"goodsName\":\"Wash\",\"amount\":\"88\"}}", "");
        // Idling the main looper runs whatever the handler queued there before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CheckOutActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4096, started.requestCode);
        PayParam param = (PayParam) started.intent.getSerializableExtra("param_pay");
        assertEquals("B-7", param.getBillCode());
        // The page sent amount "88", yet "0.01" and pay device "2" are asserted; only billCode is
        // checked to come through unchanged from the payload.
        assertEquals("2", param.getPayDevice());
        assertEquals("0.01", param.getAmount());

        PayResponse cancelled = new PayResponse();
        cancelled.setResultCode(10451001);
        cancelled.setMessage("支付取消");
        // The result arrives through LocalBroadcastManager, so the activity must have registered a
        // receiver for this action during setup; the message shows as a toast only after the
        // looper idles.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.galnovex.pay.intent.PAY_RESULT_RECEIVED")
                .putExtra("param_pay_response", cancelled));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }
}
