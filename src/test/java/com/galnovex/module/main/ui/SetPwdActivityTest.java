/*
 * Covers the set-password screen opened through /main/setPwd, whose set_pwd_type extra picks the
 * mode: 0 for a user with no password and 2 for changing the current one. Each test logs a user
 * in, types into the password fields and taps btn_ok. It then checks the hash the test backend
 * stores and what the screen persisted or toasted. In the validation test the seeded hash must
 * stay unchanged through every rejected attempt.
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
import static com.galnovex.module.main.ui.VerifyPhoneActivityTest.MD5_ABC123;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galnovex.backend.Store;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.MainTests;
import com.galnovex.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Set a first password or change it (/main/setPwd; the reset after a forgotten one is in VerifyPhoneActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest extends MainTests {
    /** md5 hex of "123456", the seeded users' password */
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    /**
     * Opens the screen through the route, so its mode comes only from set_pwd_type.
     */
    private static SetPwdActivity openSetPwd(int type) {
        Bundle extras = new Bundle();
        extras.putInt("set_pwd_type", type);
        return open(SetPwdActivity.class, route("/main/setPwd", extras));
    }

    /**
     * Fills both the new password and its confirmation; calling it again overwrites earlier
     * values.
     */
    private static void enter(SetPwdActivity screen, String password, String confirmation) {
        type(screen, R.id.et_pwd, password);
        type(screen, R.id.et_confirm_pwd, confirmation);
    }

    @Test
    public void aUserWithoutPasswordSetsOne() throws Exception {
        // createUser gives a fresh account with no password set, the case that mode 0 handles.
        Store.User user = store().createUser("13977778888");
        loginAs(user);
        SetPwdActivity setPwd = openSetPwd(0);
        enter(setPwd, "abc123", "abc123");
        click(setPwd, R.id.btn_ok);

        assertTrue(waitFor(setPwd::isFinishing));
        // RESULT_OK tells the opener that the password was set.
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());
        // The backend stores the md5 hex, so a match with MD5_ABC123 shows that abc123 was sent
        // hashed.
        assertEquals(MD5_ABC123, user.password);
        // After success, the cached user info is rewritten with the new pwdSetStatus value.
        assertTrue(SPUtils.readString(setPwd, "spkey_user_info").contains("\"pwdSetStatus\":10041001"));
    }

    @Test
    public void theCurrentPasswordIsChanged() throws Exception {
        loginAs(store().user(1));
        SetPwdActivity setPwd = openSetPwd(2);
        assertEquals(setPwd.getString(R.string.modify_pwd), text(setPwd, R.id.tv_title));
        // The old-password row is visible in change mode.
        assertEquals(View.VISIBLE, setPwd.findViewById(R.id.ll_pwd_old).getVisibility());
        type(setPwd, R.id.et_pwd_old, "123456");
        enter(setPwd, "abc123", "abc123");
        click(setPwd, R.id.btn_ok);

        assertTrue(waitFor(setPwd::isFinishing));
        assertEquals(setPwd.getString(R.string.pwd_modify_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(MD5_ABC123, store().user(1).password);
    }

    @Test
    public void passwordsMustBe6To12LettersAndDigitsTheSameTwiceAndNew() {
        loginAs(store().user(1));
        SetPwdActivity setPwd = openSetPwd(2);
        // abc123 is typed as the old password because the last attempt reuses it as the new one
        // and must be refused as a repeat.
        type(setPwd, R.id.et_pwd_old, "abc123");
        enter(setPwd, "abc12", "abc12");
        // The five-character entry leaves btn_ok disabled, so the length rule applies before any
        // tap.
        assertFalse(setPwd.findViewById(R.id.btn_ok).isEnabled());   // 5 characters

        enter(setPwd, "abc123", "abc124");
        click(setPwd, R.id.btn_ok);
        // abc123 against abc124 fails on the mismatch alone, since both are valid on their own.
        assertEquals(setPwd.getString(R.string.two_pwd_is_different), ShadowToast.getTextOfLatestToast());
        enter(setPwd, "abcdef", "abcdef");
        click(setPwd, R.id.btn_ok);
        // abcdef has the right length and matches its confirmation but has no digit, so it breaks
        // the letters-and-digits rule.
        assertEquals(setPwd.getString(R.string.toast_pwd_invalid), ShadowToast.getTextOfLatestToast());
        enter(setPwd, "abc123", "abc123");
        click(setPwd, R.id.btn_ok);
        assertEquals(setPwd.getString(R.string.toast_pwd_repetitive), ShadowToast.getTextOfLatestToast());

        assertTrue(setPwd.findViewById(R.id.btn_ok).isEnabled());
        assertFalse(setPwd.isFinishing());
        // The stored hash is still that of 123456 after all three refusals.
        assertEquals(MD5_123456, store().user(1).password);
    }
}
