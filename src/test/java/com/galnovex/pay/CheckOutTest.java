/*
 * Runs a checkout end to end against a BackendServer that is started once for the class.
 * GalnoVexPay.pay starts CheckOutActivity, which the test then builds from the captured intent,
 * and the test waits until the checkout's request has created a pay order in the store. It then
 * clicks pay and builds PayResultHandler from the intent the checkout starts. Finally it checks
 * the broadcast PayResponse, that the checkout is still open, that the order is unpaid, and that
 * the gateway trade id is bound to it. Throughout, the test idles the main looper between short
 * real sleeps so that answers from the server's threads get delivered.
 */
package com.galnovex.pay;

import static com.galnovex.common.http.HttpHelperTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.backend.BackendServer;
import com.galnovex.backend.Store;
import com.galnovex.pay.bean.PayParam;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.constant.GalnoVexConstants;
import com.galnovex.pay.icbcPay.PayResultHandler;
import com.galnovex.pay.ui.CheckOutActivity;
import com.galnovex.pay.utils.GalnoVexPay;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Checkout from GalnoVexPay.pay through the pay service and gateway to the SDK's unpaid answer. */
@RunWith(RobolectricTestRunner.class)
public class CheckOutTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // start returns the server already listening on that port if there is one, so test classes
        // using the same port share it.
        backend = BackendServer.start(Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT));
    }

    @AfterClass
    public static void stopBackend() {
        // stop removes the server from the running map, so a later start on this port creates a
        // new one.
        backend.stop();
    }

    @After
    public void tearDown() {
        // Clears the store so orders from this test cannot satisfy the next test's wait for a
        // non-empty payOrders.
        backend.store().reset();
        // Clears ARouter's state so the next test starts without it.
        ARouter.getInstance().destroy();
    }

    /** Steps the main looper until the activity has started another one. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        // The deadline of 8 s uses the real clock. If nothing was started by then, the method
        // returns null.
        long end = System.currentTimeMillis() + 8000;
        while (next.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the shadow's queue, so the first
            // activity started is the one returned and each intent is returned only once.
            next.set(shadowOf(activity).getNextStartedActivity());
            Thread.sleep(10);
        }
        return next.get();
    }

    @Test
    public void unionPayEndsCancelledAndThePageStaysOpen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayParam param = new PayParam();
        param.setDealerCode("2000001");
        param.setBillType("1");
        param.setBillCode("BILL-1");
        param.setAmount("0.01");
        param.setGoodsName("保养套餐");
        GalnoVexPay.getInstance().pay(host, param);
        Intent checkoutIntent = nextStarted(host);
        // Robolectric does not launch started activities itself, so the checkout is built here
        // from the captured intent.
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, checkoutIntent).setup().get();
        final AtomicReference<PayResponse> result = new AtomicReference<>();
        // The receiver is registered before any pay answer can arrive, so the result broadcast is
        // not missed.
        LocalBroadcastManager.getInstance(checkout).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result.set((PayResponse) intent.getSerializableExtra(GalnoVexConstants.PARAM_PAY_RESPONSE));
            }
        }, new IntentFilter(GalnoVexConstants.ACTION_PAY_RESULT_RECEIVED));
        AtomicReference<Store.PayOrder> order = new AtomicReference<>();
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for the order that the checkout's request creates, then keeps the
        // store's first order object.
        while (order.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!backend.store().payOrders.isEmpty()) order.set(backend.store().payOrders.values().iterator().next());
            Thread.sleep(10);
        }
        // There is nothing to poll for here, so the test allows 25 rounds of 20 ms for the answer
        // to reach the page.
        for (int i = 0; i < 25; i++) {   // the pay code's answer reaches the page
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        checkout.findViewById(R.id.btn_pay).performClick();
        Intent sdkResult = nextStarted(checkout);
        // The intent the pay button started is handed to PayResultHandler as the SDK's answer.
        Robolectric.buildActivity(PayResultHandler.class, sdkResult).setup();
        assertEquals(10451001, await(result, 5000).getResultCode());
        assertFalse(checkout.isFinishing());
        // order holds the store's own object, so this reads the status as it is now.
        assertEquals("unpaid", order.get().status);
        // The trade id may be bound by a later request, so the test polls for up to 100 × 20 ms
        // before comparing.
        for (int i = 0; i < 100 && order.get().boundTradeId == null; i++) Thread.sleep(20);
        assertEquals(order.get().tradeId, order.get().boundTradeId);
    }
}
