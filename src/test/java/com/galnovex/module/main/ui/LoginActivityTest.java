/*
 * Exercises the login screen reached through the /main/login route: SMS-code registration,
 * password login, input checks, the dialogs for an expired trial user and the WeChat hand-off.
 * Every path talks to the test backend from MainTests. Issued codes are read back with
 * store().lastSmsCode and users with userByPhone or userOf, and the token and user info kept in
 * SPUtils show what the screen persisted. Requests complete asynchronously, so each outcome is
 * polled with waitFor rather than asserted right after a click. WeChat's reply is simulated by
 * posting the same EventBus event that WXEntryActivity posts.
 */
package com.galnovex.module.main.ui;

import static com.galnovex.module.main.MainTests.click;
import static com.galnovex.module.main.MainTests.open;
import static com.galnovex.module.main.MainTests.route;
import static com.galnovex.module.main.MainTests.store;
import static com.galnovex.module.main.MainTests.text;
import static com.galnovex.module.main.MainTests.type;
import static com.galnovex.module.main.MainTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.galnovex.backend.Store;
import com.galnovex.common.bean.MessageEvent;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.MainTests;
import com.galnovex.module.main.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in or register (/main/login): by SMS code, by password, the expired-trial dialogs, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends MainTests {

    /** Sends a code to the phone and types the one the backend issued. */
    private static void enterSmsCode(LoginActivity login, String phone) throws Exception {
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_send_code);
        // The send request finishes asynchronously, so this polls until the backend has recorded a
        // code for the phone; the code typed next is that recorded one.
        assertTrue(waitFor(() -> store().lastSmsCode(phone) != null));
        type(login, R.id.et_verify_code, store().lastSmsCode(phone));
    }

    @Test
    public void smsCodeRegistersANewPhoneAndANewUserFromMineIsOfferedTheNoobTasks() throws Exception {
        Bundle fromMine = new Bundle();
        fromMine.putBoolean("is_from_mine", true);
        // The is_from_mine flag marks this login as started from the mine tab, the case in which a
        // new user is offered the new-user tasks at the end of this test.
        LoginActivity login = open(LoginActivity.class, route("/main/login", fromMine));
        // In the default mode the button reads as login-or-register, so one tap both registers an
        // unknown phone and logs it in.
        assertEquals(login.getString(R.string.login_or_register), text(login, R.id.btn_login));
        enterSmsCode(login, "13912345678");
        click(login, R.id.btn_login);

        assertTrue(waitFor(login::isFinishing));
        assertEquals(login.getString(R.string.login_succ), ShadowToast.getTextOfLatestToast());
        Store.User user = store().userByPhone("13912345678");
        // The token kept in preferences must resolve to the user just created, which shows that
        // registration and login happened in the same tap.
        assertEquals(user, store().userOf(SPUtils.readString(login, "spkey_user_token")));
        assertTrue(SPUtils.readString(login, "spkey_user_info").contains("13912345678"));

        // the home screen, already running (singleTask), gets the intent and shows the new-user tasks
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Robolectric does not deliver the started intent by itself, so a MainActivity is built
        // and set up here and the intent is handed to it with newIntent, as a singleTask activity
        // would receive it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainTests.opened.add(main);
        main.newIntent(home);
        Dialog noobTasks = ShadowDialog.getLatestDialog();
        assertTrue(noobTasks.isShowing());
        // The dialog must close through its ivClose view, which isShowing then confirms.
        noobTasks.findViewById(R.id.ivClose).performClick();
        assertFalse(noobTasks.isShowing());
    }

    @Test
    public void passwordLogsInTheRegisteredUser() throws Exception {
        LoginActivity login = open(LoginActivity.class, route("/main/login", null));
        // Tapping tv_login_type switches to password mode, which the button's new text confirms.
        click(login, R.id.tv_login_type);
        assertEquals(login.getString(R.string.login), text(login, R.id.btn_login));
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);

        assertTrue(waitFor(login::isFinishing));
        // Seeded user 1 owns 13800000001 with password 123456, so the kept token must resolve to
        // that user.
        assertEquals(store().user(1), store().userOf(SPUtils.readString(login, "spkey_user_token")));
        assertTrue(SPUtils.readString(login, "spkey_user_info").contains("车主小王"));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAndByTheBackend() throws Exception {
        LoginActivity login = open(LoginActivity.class, route("/main/login", null));
        // The send button stays disabled for an empty phone and also for the ten-digit one typed
        // next, one digit short of the eleven-digit numbers used elsewhere.
        assertFalse(login.findViewById(R.id.tv_send_code).isEnabled());   // empty phone
        type(login, R.id.et_phone, "1380000000");                          // 10 digits
        type(login, R.id.et_verify_code, "123456");
        assertFalse(login.findViewById(R.id.tv_send_code).isEnabled());
        // Login stays disabled even with a six-digit code, because the phone is still invalid.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        enterSmsCode(login, "13912345678");
        String issued = store().lastSmsCode("13912345678");
        // Types a code that is sure to differ from the issued one: if the backend issued 000000,
        // 000001 is typed, otherwise 000000.
        type(login, R.id.et_verify_code, issued.equals("000000") ? "000001" : "000000");
        click(login, R.id.btn_login);
        // The button is enabled again once the rejected request returns, so after this wait the
        // error toast is in place.
        assertTrue(waitFor(() -> login.findViewById(R.id.btn_login).isEnabled()));
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A rejected code must not create the user.
        assertNull(store().userByPhone("13912345678"));
    }

    @Test
    public void anExpiredTrialUserMayApplyForMoreTime() throws Exception {
        LoginActivity login = open(LoginActivity.class, route("/main/login", null));
        // This is seeded user 2's phone; for that user, login answers with the postpone question
        // instead of finishing.
        enterSmsCode(login, "13800000002");
        click(login, R.id.btn_login);

        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.dialog_title_postpone_sure), shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // "是"
        // The wait ends when a second dialog replaces the first one, and only then is user 2's
        // status on the backend checked.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask));
        assertEquals("30311005", store().user(2).experienceStatus);
        AlertDialog applied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.dialog_title_has_apply_postpone), shadowOf(applied).getMessage());
        applied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(login::isFinishing));
        // Confirming the applied dialog closes the screen and leaves no session behind.
        assertFalse(AccountUtils.isLogin());
    }

    @Test
    public void wechatNeedsTheAppAndAnUnboundAccountGoesOnToBindAPhone() throws Exception {
        LoginActivity login = open(LoginActivity.class, route("/main/login", null));
        // Robolectric has no WeChat app, so the tap only shows the no-WeChat toast.
        click(login, R.id.tv_wechat);
        assertEquals(login.getString(R.string.toast_no_wechat), ShadowToast.getTextOfLatestToast());

        // WeChat's answer, as WXEntryActivity posts it, for an account bound to no phone
        EventBus.getDefault().post(new MessageEvent("event_get_wechat_login_code", "wx-union-new"));
        // A one-element array lets the lambda keep the intent it pulled, since
        // getNextStartedActivity removes it from the queue and a captured local cannot be
        // reassigned.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(VerifyPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("verify_phone_type", -1));   // bind mode, bound in VerifyPhoneActivityTest
        assertEquals("wx-union-new", next[0].getStringExtra("union_id"));
        // The login screen does not finish when it hands over to phone binding.
        assertFalse(login.isFinishing());
    }
}
