/*
 * Tests the charge-now push prompt raised through the carnet service and the charging screen it
 * leads to, for a logged-in owner with a PIN set. answerYes shows the prompt with a given send
 * time and taps yes. The send time decides between starting the charging screen and a timeout
 * notice. The charging screen asks for the PIN by itself, and each PIN pad's result is handed back
 * with receiveResult before the screen's state is checked.
 */
package com.galnovex.module.telematics;

import static com.galnovex.module.telematics.TelematicsTests.OWNER;
import static com.galnovex.module.telematics.TelematicsTests.VIN;
import static com.galnovex.module.telematics.TelematicsTests.find;
import static com.galnovex.module.telematics.TelematicsTests.login;
import static com.galnovex.module.telematics.TelematicsTests.setPin;
import static com.galnovex.module.telematics.TelematicsTests.startedForResult;
import static com.galnovex.module.telematics.TelematicsTests.store;
import static com.galnovex.module.telematics.TelematicsTests.text;
import static com.galnovex.module.telematics.TelematicsTests.typePin;
import static com.galnovex.module.telematics.TelematicsTests.vehicle;
import static com.galnovex.module.telematics.TelematicsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galnovex.common.service.ServiceManager;
import com.galnovex.module.telematics.ui.activity.AppointmentReChargeActivity;
import com.galnovex.module.telematics.ui.activity.SecurityPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Charging: the push prompt "charge now?" (CarnetServiceImp.showChargeDialog) and the charging screen. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest extends TelematicsTests {

    /**
     * Passes the send time as a millisecond string and taps the view whose text is 是. The prompt
     * is returned so a caller can tell when a different dialog replaces it.
     */
    private static Dialog answerYes(Activity host, long beforeTime) {
        ServiceManager.getCarnetService().showChargeDialog(host, String.valueOf(beforeTime));
        Dialog prompt = ShadowDialog.getLatestDialog();
        find(prompt.getWindow().getDecorView(), "是").performClick();
        return prompt;
    }

    @Test
    public void answeringThePushPromptInTimeStartsChargingAfterThePin() {
        setPin(login(OWNER), "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A send time of now counts as in time, so yes starts the charging screen.
        answerYes(host, System.currentTimeMillis());
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent start = shadowOf(host).getNextStartedActivity();
        // The started intent carries status "0", which reaches the screen when it is built from
        // this intent below.
        assertEquals("0", start.getStringExtra("status"));

        AppointmentReChargeActivity charging = Robolectric.buildActivity(AppointmentReChargeActivity.class, start).setup().get();
        // Built from that intent, the charging screen asks for the PIN on its own;
        // startedForResult picks out that request.
        ShadowActivity.IntentForResult pinPad = startedForResult(charging, SecurityPwdActivity.class);
        assertEquals("待充电", text(charging, R.id.tv_charge_statue));
        assertEquals("已连接", text(charging, R.id.tv_charggunstate));
        assertEquals("76%", text(charging, R.id.tv_surplus_quantity));
        assertEquals("开始充电", pinPad.intent.getStringExtra("TITLE"));
        SecurityPwdActivity pad = Robolectric.buildActivity(SecurityPwdActivity.class, pinPad.intent).setup().get();
        typePin(pad, "123456");
        waitFor(pad::isFinishing);

        while (shadowOf(charging).getNextStartedActivity() != null) ;   // the screens started so far
        shadowOf(charging).receiveResult(pinPad.intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        waitFor(() -> "充电中".equals(text(charging, R.id.tv_charge_statue)));
        assertEquals("充电中", text(charging, R.id.tv_charge_statue));
        // The 24% is 100% minus the 76% shown above, and 24 × 1.5 gives 36.
        assertEquals("36分钟", text(charging, R.id.tv_remaining_time));   // 24% left at 1.5 minutes each
        // The stored vehicle's chargeState becomes "2" once charging starts.
        assertEquals("2", vehicle(VIN).get("chargeState").getAsString());
        for (Intent next; (next = shadowOf(charging).getNextStartedActivity()) != null; ) {   // no second PIN pad
            assertNotEquals(SecurityPwdActivity.class.getName(), next.getComponent().getClassName());
        }

        // Stopping also needs the PIN: the stop button starts a second pad, whose result is handed
        // back the same way.
        charging.findViewById(R.id.bt_stop_charge).performClick();
        ShadowActivity.IntentForResult stopPad = startedForResult(charging, SecurityPwdActivity.class);
        SecurityPwdActivity stop = Robolectric.buildActivity(SecurityPwdActivity.class, stopPad.intent).setup().get();
        typePin(stop, "123456");
        waitFor(stop::isFinishing);
        shadowOf(charging).receiveResult(stopPad.intent, Activity.RESULT_OK, shadowOf(stop).getResultIntent());
        // Any status other than charging ends the wait; only the hidden charge-time card is then
        // checked.
        waitFor(() -> !"充电中".equals(text(charging, R.id.tv_charge_statue)));
        assertEquals(View.GONE, charging.findViewById(R.id.cv_charge_time).getVisibility());
    }

    @Test
    public void aLateAnswerOnlyExplainsThatTheScheduleWillChargeAndASchedulingNeedsTimes() {
        setPin(login(OWNER), "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 120_000 ms puts the send time two minutes in the past, which the prompt treats as too
        // late.
        Dialog prompt = answerYes(host, System.currentTimeMillis() - 120_000);
        // The late answer replaces the prompt with a notice dialog, so the wait is for any dialog
        // other than the one returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "指令下发已超时，默认采用定时充电!"));
        // A late answer starts no screen.
        assertNull(shadowOf(host).getNextStartedActivity());

        // Built without an intent, the screen still reaches the waiting-to-charge status after
        // loading.
        AppointmentReChargeActivity charging = Robolectric.buildActivity(AppointmentReChargeActivity.class).setup().get();
        waitFor(() -> "待充电".equals(text(charging, R.id.tv_charge_statue)));
        // Tapping iv_charge_statu with no times chosen is refused with a toast asking for a time.
        charging.findViewById(R.id.iv_charge_statu).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
    }
}
