/*
 * Sends the broadcasts the JPush SDK uses for notification taps and custom messages straight to
 * the app's receiver, then checks what it starts, notifies or shows. tapped and message idle the
 * main looper after sending, so the receiver has run before the test reads the started intent or
 * the notification list. Whether a tap opens the named screen directly or goes through
 * SplashActivity depends on the app tasks that ActivityManager reports, which appRunning sets. In
 * the third test no task is set, and the tap's extras travel through the splash and main screens.
 */
package com.galnovex.module.main.receiver;

import static com.galnovex.module.main.MainTests.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.galnovex.business.base.WebviewActivity;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.main.MainTests;
import com.galnovex.module.main.ui.AllMenuActivity;
import com.galnovex.module.main.ui.CityPickActivity;
import com.galnovex.module.main.ui.MainActivity;
import com.galnovex.module.main.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Push: the registration id the app starts with, custom messages shown, and notification taps opening what they name. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest extends MainTests {

    /** What JPush broadcasts when the user taps a notification with these extras. */
    private static Intent tapped(String extras) {
        Application app = ApplicationProvider.getApplicationContext();
        // setPackage limits the broadcast to this app, so only its receiver gets it; the extra is
        // the JSON the notification carried.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extras));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next intent started from the application context, or null if the receiver
        // started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void appRunning() {
        Application app = ApplicationProvider.getApplicationContext();
        // A single app task is enough for the receiver to treat the app as running and open the
        // target without the splash screen.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
    }

    @Test
    public void theAppKeepsItsRegistrationIdAndATapOpensTheNamedScreenOrPage() {
        Application app = ApplicationProvider.getApplicationContext();
        // Idling lets the app's start-up work run, which saves a registration id under
        // spkey_jpush_register_id.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SPUtils.readString(app, "spkey_jpush_register_id").isEmpty());   // the app's start registered it

        appRunning();
        // An android_url is a route path, and its biz_param id=7 arrives as the int extra
        // business_id.
        Intent screen = tapped("{\"android_url\":\"/main/city\",\"biz_param\":\"id=7\"}");
        assertEquals(CityPickActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(7, screen.getIntExtra("business_id", 0));
        // An h5_url opens the web view, and the comma-separated pairs of biz_param become its
        // query: id=1,qneId=2 gives ?id=1&qneId=2.
        Intent page = tapped("{\"h5_url\":\"http://127.0.0.1:18080/h5/act\",\"biz_param\":\"id=1,qneId=2\"}");
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/h5/act?id=1&qneId=2", page.getStringExtra("param_url"));
        // a page with a query of its own keeps it, and a page with no parameters opens too
        assertEquals("http://127.0.0.1:18080/h5/act?from=push&id=1", tapped(
                "{\"h5_url\":\"http://127.0.0.1:18080/h5/act?from=push\",\"biz_param\":\"id=1\"}").getStringExtra("param_url"));
        assertEquals(WebviewActivity.class.getName(),
                tapped("{\"h5_url\":\"http://127.0.0.1:18080/h5/act\"}").getComponent().getClassName());
    }

    /** What JPush broadcasts for a custom message. */
    private static void message(String title, String content, String extra) {
        Application app = ApplicationProvider.getApplicationContext();
        // A custom message carries title, content and extra JSON under the SDK's keys; the
        // receiver decides from the extra and the app's state how to present it.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", title).putExtra("cn.jpush.android.MESSAGE", content)
                .putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCustomMessageIsNotifiedOnceAndAChargePromptInTheForegroundIsADialog() {
        Application app = ApplicationProvider.getApplicationContext();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        message("保养提醒", "您的爱车该保养了", "{}");
        // An extra of {} is shown as one ordinary notification titled with the message title.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("保养提醒", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        // A foreground process and an open screen are both set up before the charge prompt, which
        // is then expected as a dialog.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        open(CityPickActivity.class, new Intent(app, CityPickActivity.class));
        // A beforeTime extra makes this a charge prompt; with the app in front it adds no
        // notification, so the count stays at 1, and instead it shows a dialog asking whether to
        // charge now although the time has not come.
        message("充电提醒", "预约充电", "{\"beforeTime\":\"1700000000000\"}");
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(MainTests.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("充电时间未到，是否立即充电？"));
    }

    @Test
    public void aTapWhileTheAppIsNotRunningStartsItAndThenOpensTheScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        // The first-install flag is set to false before the splash screen runs; the check below
        // then expects the splash screen to start the main screen.
        SPUtils.keepContent(app, "spkey_is_first_install", false);
        // Without appRunning no app task is reported, so the tap starts SplashActivity instead of
        // the menu screen.
        Intent launch = tapped("{\"android_url\":\"/main/allMenu\"}");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = open(SplashActivity.class, launch);
        Intent main = shadowOf(splash).getNextStartedActivity();
        // The tap's extras JSON reaches the main screen unchanged as param_jpush.
        assertEquals("{\"android_url\":\"/main/allMenu\"}", main.getStringExtra("param_jpush"));
        // The app is marked running before main opens; main then follows param_jpush to the menu
        // screen.
        appRunning();
        open(MainActivity.class, main);
        assertEquals(AllMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
