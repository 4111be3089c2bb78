package com.galnovex.pay.icbcPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.pay.bean.PayResponse;
import com.galnovex.pay.utils.SPUtils;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.model.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UnionPay result: the SDK's answer becomes the app's pay-result broadcast (10451001 cancelled, 10451005 failed). */
@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private PayResponse received;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received = (PayResponse) intent.getSerializableExtra("param_pay_response");
        }
    };

    @Before
    public void setUp() {
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("com.galnovex.pay.intent.PAY_RESULT_RECEIVED"));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        ARouter.getInstance().destroy();
    }

    @Test
    public void unpaidSdkResultIsBroadcastAsCancelled() {
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        new ICBCPAPIFactory().createICBCAPI(checkout).sendReq(checkout, new PayReq());   // as CheckOutActivity pays
        Intent sdkResult = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PayResultHandler.class.getName(),
                app.getPackageManager().resolveActivity(sdkResult, 0).activityInfo.name);

        PayResultHandler handler = Robolectric.buildActivity(PayResultHandler.class, sdkResult).setup().get();
        assertEquals(10451001, received.getResultCode());
        assertTrue(handler.isFinishing());
    }

    @Test
    public void sdkErrorIsBroadcastAsFailedWithTheKeptTradeId() {
        SPUtils.keepContent(app, "sp_key_trade_id", "T-9");
        Robolectric.buildActivity(PayResultHandler.class, new Intent(app, PayResultHandler.class)).setup();
        assertEquals(10451005, received.getResultCode());
        assertEquals("T-9", received.getTradeId());
    }
}
