/*
 * Checks the launcher screen in both states of the first-install flag kept in SPUtils. On a fresh
 * install it shows the agreement dialog, whose two links open WebviewActivity pages, and declining
 * finishes the screen without starting anything. When the flag is already false it skips the
 * dialog, goes straight to MainActivity and clears the cached city list and the user menu file.
 */
package com.galnovex.module.main.ui;

import static com.galnovex.module.main.MainTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.FileUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.business.base.WebviewActivity;
import com.galnovex.module.main.MainTests;
import com.galnovex.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The launcher's first-launch agreement (its agree path is carowner/LauncherTest) and a later launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends MainTests {

    @Test
    public void theAgreementOpensItsPagesAndDecliningClosesTheAppUntilNextLaunch() {
        Application app = ApplicationProvider.getApplicationContext();
        // No flag is stored before this open, so the screen treats the launch as a first install
        // and shows the agreement.
        SplashActivity splash = open(SplashActivity.class, new Intent(app, SplashActivity.class));
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_service_agreement).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // Each page URL is H5_BASE_URL plus a path, passed in the param_url extra.
        assertEquals(BuildConfigHelper.H5_BASE_URL + "/protocol", page.getStringExtra("param_url"));
        agreement.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(BuildConfigHelper.H5_BASE_URL + "/privacyPolicy", shadowOf(splash).getNextStartedActivity().getStringExtra("param_url"));
        // Opening either linked page leaves the dialog on screen.
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A read with default true shows that the flag was never written as false, so the next
        // launch shows the agreement again.
        assertTrue(SPUtils.readBoolean(app, "spkey_is_first_install", true));
    }

    @Test
    public void aLaterLaunchSkipsTheAgreementAndDropsTheCachedListsAndMenus() {
        Application app = ApplicationProvider.getApplicationContext();
        // Both caches are seeded before the open so that the test can see the screen clear them.
        SPUtils.keepContent(app, "spkey_is_first_install", false);
        SPUtils.keepContent(app, "spkey_city_list", "[]");
        FileUtils.saveObject(app, new ArrayList<String>(), "file_name_user_menu");
        SplashActivity splash = open(SplashActivity.class, new Intent(app, SplashActivity.class));

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Once cleared, the city list reads back as an empty string.
        assertEquals("", SPUtils.readString(app, "spkey_city_list"));
        assertNull(FileUtils.readObject(app, "file_name_user_menu"));
    }
}
