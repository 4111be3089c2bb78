/*
 * Drives the telematics module's own MainActivity under Robolectric. Each test checks screens by
 * their texts and by the intents each screen queues. Each test taps a view and reads the intent it
 * started. It then builds the started activity from that same intent and hands its result back
 * with receiveResult, so every hand-off between screens is replayed by hand. Backend state is set
 * up first through login and, where a PIN is needed, setPin. It is read back afterwards through
 * vehicle and rows.
 */
package com.galnovex.module.telematics;

import static com.galnovex.module.telematics.TelematicsTests.OWNER;
import static com.galnovex.module.telematics.TelematicsTests.VIN;
import static com.galnovex.module.telematics.TelematicsTests.login;
import static com.galnovex.module.telematics.TelematicsTests.setPin;
import static com.galnovex.module.telematics.TelematicsTests.store;
import static com.galnovex.module.telematics.TelematicsTests.text;
import static com.galnovex.module.telematics.TelematicsTests.vehicle;
import static com.galnovex.module.telematics.TelematicsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnovex.backend.Store;
import com.galnovex.module.main.ui.LoginActivity;
import com.galnovex.module.telematics.customer.VerticalViewPager;
import com.galnovex.module.telematics.ui.activity.ChangePWDActivity;
import com.galnovex.module.telematics.ui.activity.MainActivity;
import com.galnovex.module.telematics.ui.activity.SecurityPwdActivity;
import com.galnovex.module.telematics.ui.activity.VerticalBannerActivity;
import com.galnovex.module.telematics.ui.fragment.MyFragment;
import com.galnovex.module.telematics.widget.CarnetHomeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The module's own shell (telematics MainActivity): the remote-control tab, its PIN pad and security password. */
@RunWith(RobolectricTestRunner.class)
public class CarControlTest extends TelematicsTests {

    @Test
    public void loggedOutTheShellAsksToBindACarAndShowsTheIntroAndTheMineTab() {
        // With nobody logged in, setup alone brings up the bind-car prompt, so the latest dialog
        // is read right after setup and not after any click.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof CarnetHomeDialog);

        prompt.findViewById(R.id.bt_author).performClick();
        // getNextStartedActivity pops the queue, so the login intent is consumed here and the next
        // read sees only the intro intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        prompt.findViewById(R.id.ll_more).performClick();
        Intent intro = shadowOf(shell).getNextStartedActivity();
        assertEquals(VerticalBannerActivity.class.getName(), intro.getComponent().getClassName());
        // The intro screen is built from the very intent the prompt queued, so its extras reach it
        // as in the app; it is expected to hold three vertical pages.
        VerticalBannerActivity banner = Robolectric.buildActivity(VerticalBannerActivity.class, intro).setup().get();
        assertEquals("了解智生态", text(banner, R.id.toolbar_tv_title));
        assertEquals(3, ((VerticalViewPager) banner.findViewById(R.id.vet_viewpager)).getAdapter().getCount());

        prompt.dismiss();
        ((android.view.ViewGroup) shell.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // Fragment transactions commit through the main looper, so it is drained before the
        // fragment list is read; otherwise the mine fragment may not be added or visible yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is expected to hold the fragment for the second bottom-bar child.
        Fragment mine = shell.getSupportFragmentManager().getFragments().get(1);
        assertTrue(mine instanceof MyFragment && mine.isVisible());
    }

    @Test
    public void unlockingAsksForThePinThenTheCarReportsItUnlocked() {
        // login returns the owner's user, which setPin takes, so the PIN exists before the shell
        // loads.
        setPin(login(OWNER), "123456");
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tiles = shell.findViewById(R.id.gv_menu);
        // The dashboard and tiles fill in asynchronously, so the grid's adapter is awaited before
        // any text is read.
        waitFor(() -> tiles.getAdapter() != null);
        assertEquals("在线", text(shell, R.id.tv_car_state));
        assertEquals("76%", text(shell, R.id.tv_electric_quantity));
        assertEquals("320", text(shell, R.id.tv_continuation));
        assertEquals(6, tiles.getAdapter().getCount());

        // the first try goes without the PIN: the platform asks for it
        tiles.performItemClick(null, 1, 0);   // horn, central lock, hazard lights, heating, trunk, cooling
        // peek leaves the request queued, so the wait does not consume it and the next line can
        // still take it.
        waitFor(() -> shadowOf(shell).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pinPad = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(SecurityPwdActivity.class.getName(), pinPad.intent.getComponent().getClassName());
        assertEquals("开锁", pinPad.intent.getStringExtra("TITLE"));
        // The pad learns which command it guards through TITLE and code; both are checked exactly
        // as the shell sends them.
        assertEquals(10, pinPad.intent.getIntExtra("code", 0));

        SecurityPwdActivity pad = Robolectric.buildActivity(SecurityPwdActivity.class, pinPad.intent).setup().get();
        assertEquals("开锁", text(pad, R.id.security_tv_open_name));
        TelematicsTests.typePin(pad, "123456");
        waitFor(pad::isFinishing);
        // A correct PIN makes the pad finish with RESULT_OK, and its result intent is passed back
        // unchanged below.
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());

        // about three seconds later the app asks how the command went
        shadowOf(shell).receiveResult(pinPad.intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        // receiveResult answers the shell's request that matches pinPad.intent; the status line
        // changes only after the shell's follow-up query, hence the wait.
        waitFor(() -> "车门已解锁".equals(text(shell, R.id.tv_contrlo_state)));
        assertEquals("车门已解锁", text(shell, R.id.tv_contrlo_state));
        assertEquals("指令执行成功", ShadowToast.getTextOfLatestToast());
        // The command also reaches the stored vehicle, whose centralControlLockState becomes 1.
        assertEquals(1, vehicle(VIN).get("centralControlLockState").getAsInt());
    }

    @Test
    public void withoutAPinATileLeadsToSettingOneWithAnSmsCode() {
        // No setPin here: the owner is logged in without a security password.
        Store.User owner = login(OWNER);
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tiles = shell.findViewById(R.id.gv_menu);
        waitFor(() -> tiles.getAdapter() != null);
        tiles.performItemClick(null, 0, 0);
        // Unlike the PIN pad, this request is read without waiting, so the tile starts the
        // set-password screen at once.
        ShadowActivity.IntentForResult setPwd = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(ChangePWDActivity.class.getName(), setPwd.intent.getComponent().getClassName());

        ChangePWDActivity screen = Robolectric.buildActivity(ChangePWDActivity.class, setPwd.intent).setup().get();
        assertEquals("设置安防密码", text(screen, R.id.tv_title));
        View getCode = screen.findViewById(R.id.tv_get_code);
        waitFor(getCode::isClickable);   // after the TSP login
        getCode.performClick();
        // Waits until the store records an SMS code for the owner; that code is the one typed
        // below.
        waitFor(() -> store().lastSmsCode(OWNER) != null);
        EditText pwd = screen.findViewById(R.id.et_new_pwd);
        EditText again = screen.findViewById(R.id.et_confirm_pwd);
        EditText code = screen.findViewById(R.id.et_verify_code);
        View confirm = screen.findViewById(R.id.tv_confirm);
        // The toasts show the check order: the code first, then the length, then the match. With
        // every field empty, the check stops at the missing code.
        confirm.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText(store().lastSmsCode(OWNER));
        pwd.setText("12345");
        again.setText("12345");
        confirm.performClick();
        // "12345" has five digits, so it fails the six-digit rule even though both fields agree.
        assertEquals("密码为6位数字", ShadowToast.getTextOfLatestToast());
        pwd.setText("246810");
        again.setText("246811");
        confirm.performClick();
        // 246810 and 246811 pass the length check but differ in the last digit.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        again.setText("246810");
        confirm.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The new password lands in the owner's tspPins row under scyPwd.
        assertEquals("246810", TelematicsTests.rows("tspPins", "userId", owner.userId).get(0).get("scyPwd").getAsString());
        // The get-code label still ends with the seconds unit after the screen finishes, so the
        // resend countdown is still running.
        assertTrue(((TextView) screen.findViewById(R.id.tv_get_code)).getText().toString().endsWith("秒"));
    }
}
