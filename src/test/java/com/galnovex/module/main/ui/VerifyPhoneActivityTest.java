/*
 * Covers the phone verification screen opened through /main/verifyPhone, whose verify_phone_type
 * extra selects the flow: 0 for a forgotten password, 1 for binding a WeChat account and 2 for
 * changing the phone. Each test passes through verify, which enters a code the test backend
 * issued. It then follows what the screen does next: it starts SetPwdActivity for a result,
 * finishes with RESULT_OK, or returns the new number. The bind test then logs in by WeChat again
 * to show that the binding holds.
 */
package com.galnovex.module.main.ui;

import static com.galnovex.module.main.MainTests.click;
import static com.galnovex.module.main.MainTests.loginAs;
import static com.galnovex.module.main.MainTests.open;
import static com.galnovex.module.main.MainTests.route;
import static com.galnovex.module.main.MainTests.store;
import static com.galnovex.module.main.MainTests.text;
import static com.galnovex.module.main.MainTests.type;
import static com.galnovex.module.main.MainTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.MainTests;
import com.galnovex.module.main.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Prove a phone by SMS code (/main/verifyPhone): forgot password, bind WeChat, change phone. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest extends MainTests {
    /** md5 hex of "abc123", what the app sends for that password */
    static final String MD5_ABC123 = "e99a18c428cb38d5f260853678922e03";

    /**
     * Puts the type into the caller's bundle, so each call should get a bundle of its own.
     */
    private static VerifyPhoneActivity openVerify(int type, Bundle extras) {
        extras.putInt("verify_phone_type", type);
        return open(VerifyPhoneActivity.class, route("/main/verifyPhone", extras));
    }

    /** Types the phone, sends a code for it and types the one the backend issued; then taps next. */
    private static void verify(Activity screen, String phone) throws Exception {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_send_code);
        // Sending completes asynchronously, so this waits until the backend has recorded a code
        // before reading it back.
        assertTrue(waitFor(() -> store().lastSmsCode(phone) != null));
        type(screen, R.id.et_verify_code, store().lastSmsCode(phone));
        click(screen, R.id.btn_next);
    }

    @Test
    public void forgotPasswordVerifiesThePhoneThenTheNewPasswordIsSet() throws Exception {
        VerifyPhoneActivity verifyPhone = openVerify(0, new Bundle());
        verify(verifyPhone, "13800000001");
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> {   // the router's own start of this screen may still be queued first
            ShadowActivity.IntentForResult r = shadowOf(verifyPhone).getNextStartedActivityForResult();
            // Started intents for VerifyPhoneActivity are skipped, and the poll keeps taking
            // intents until one for another screen turns up.
            if (r != null && !r.intent.getComponent().getClassName().equals(VerifyPhoneActivity.class.getName())) started[0] = r;
            return started[0] != null;
        }));
        ShadowActivity.IntentForResult next = started[0];
        assertEquals(SetPwdActivity.class.getName(), next.intent.getComponent().getClassName());
        // The verified phone travels in phone_num, so the set-password screen works on that
        // account.
        assertEquals("13800000001", next.intent.getStringExtra("phone_num"));

        // The captured intent opens SetPwdActivity directly, so that screen gets exactly the
        // extras VerifyPhoneActivity sent.
        SetPwdActivity setPwd = open(SetPwdActivity.class, next.intent);
        // Opened this way, the title reads set_pwd rather than modify_pwd.
        assertEquals(setPwd.getString(R.string.set_pwd), text(setPwd, R.id.tv_title));
        type(setPwd, R.id.et_pwd, "abc123");
        type(setPwd, R.id.et_confirm_pwd, "abc123");
        click(setPwd, R.id.btn_ok);
        // Saving is asynchronous, so the hash is polled; seeded user 1 owns 13800000001.
        assertTrue(waitFor(() -> MD5_ABC123.equals(store().user(1).password)));
        // not logged in: on to the login screen
        assertTrue(waitFor(() -> shadowOf(setPwd).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(setPwd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnboundWechatAccountIsBoundToTheVerifiedPhoneAndThenLogsIn() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("union_id", "wx-union-9");   // as the login screen passes it on for WeChat's 40304
        VerifyPhoneActivity verifyPhone = openVerify(1, extras);
        verify(verifyPhone, "13911112222");
        assertTrue(waitFor(verifyPhone::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(verifyPhone).getResultCode());
        // The union id from the extras ends up on the user who owns the verified phone.
        assertEquals("wx-union-9", store().userByPhone("13911112222").unionId);

        // the next WeChat login of that account is let in
        SPUtils.removeByKey(verifyPhone, "spkey_user_token");
        LoginActivity login = open(LoginActivity.class, route("/main/login", null));
        // Now that the union id is bound, this WeChat login finishes the screen instead of sending
        // it on to phone binding.
        EventBus.getDefault().post(new MessageEvent("event_get_wechat_login_code", "wx-union-9"));
        assertTrue(waitFor(login::isFinishing));
        assertEquals(store().userByPhone("13911112222"), store().userOf(SPUtils.readString(login, "spkey_user_token")));
    }

    @Test
    public void changePhoneShowsTheCurrentOneAndReturnsTheNewOne() throws Exception {
        loginAs(store().user(1));
        Bundle extras = new Bundle();
        // The current number shown on screen comes from this extra, placed after the current_phone
        // label.
        extras.putString("phone_num", "13800000001");
        VerifyPhoneActivity verifyPhone = openVerify(2, extras);
        assertEquals(verifyPhone.getString(R.string.change_phone), text(verifyPhone, R.id.tv_title));
        assertEquals(verifyPhone.getString(R.string.current_phone) + "13800000001", text(verifyPhone, R.id.tv_current_phone));
        verify(verifyPhone, "13955556666");

        assertTrue(waitFor(verifyPhone::isFinishing));
        // The result intent carries the new number back in phone_num.
        Intent result = shadowOf(verifyPhone).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(verifyPhone).getResultCode());
        assertEquals("13955556666", result.getStringExtra("phone_num"));
        // The backend also moves user 1 to the new phone.
        assertEquals("13955556666", store().user(1).phone);
    }
}
