/*
 * Builds PayResultHandler with an intent that carries no SDK data, then checks the PayResponse it
 * broadcasts through LocalBroadcastManager and that it finishes itself. Before that, the trade id
 * is stored in the pay module's SPUtils, because the broadcast is expected to carry it. The result
 * is read right after setup, so the broadcast has to arrive while the activity is being built.
 */
package com.galnovex.pay.icbcPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UnionPay result page: an intent the SDK can't read (its onErr) is broadcast as failed, 10451005, with the kept trade id. */
@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {

    @After
    public void tearDown() {
        // Clears ARouter's state after each test.
        ARouter.getInstance().destroy();
    }

    @Test
    public void sdkErrorIsBroadcastAsFailed() {
        Context app = ApplicationProvider.getApplicationContext();
        // A one-element array lets the anonymous receiver hand back what it got.
        final PayResponse[] received = new PayResponse[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra name and the action are written out as text here, while CheckOutTest
                // uses GalnoVexConstants. If those constants change, this test stops receiving the
                // broadcast.
                received[0] = (PayResponse) intent.getSerializableExtra("param_pay_response");
            }
        }, new IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"));
        SPUtils.keepContent(app, "sp_key_trade_id", "T-9");   // CheckOutActivity keeps the gateway's trade id

        // The intent has no extras, which is the case the handler reports as failed.
        PayResultHandler handler = Robolectric.buildActivity(PayResultHandler.class, new Intent(app, PayResultHandler.class)).setup().get();
        assertEquals(10451005, received[0].getResultCode());
        assertEquals("T-9", received[0].getTradeId());
        // The handler closes itself after broadcasting.
        assertTrue(handler.isFinishing());
    }
}
