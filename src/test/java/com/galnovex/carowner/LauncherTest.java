package com.galnovex.carowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.backend.BackendServer;
import com.galnovex.module.main.R;
import com.galnovex.module.main.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "Start the app" (README): starts the backend stand-in, then the LAUNCHER activity as a user does on a first
 * launch, agrees to the terms and prints what each screen shows.  mvn -q test -Dtest=LauncherTest#startApp
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
        ARouter.getInstance().destroy();
    }

    @Test
    public void startApp() throws Exception {
        backend = BackendServer.start(Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT));
        Application app = ApplicationProvider.getApplicationContext();
        // what the device's user and system give a running app: the permissions it asks for, its task
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION",
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        print(launcher.getName() + " with its first-launch dialog", agreement.getWindow().getDecorView());

        agreement.findViewById(R.id.tv_agree).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {   // the permission check answers from another thread
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 60; i++) {   // the home tab's calls reach the backend stand-in
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(print(MainActivity.class.getName(), home.getWindow().getDecorView()).isEmpty());
    }

    /**
     * "Start the telematics shell" (README): the telematics module run on its own, its MainActivity (智生态 / 我的)
     * started as a launcher starts an entry, with the backend stand-in up; prints what it and its dialog show.
     * mvn -q test -Dtest=LauncherTest#startTelematicsShell
     */
    @Test
    public void startTelematicsShell() throws Exception {
        backend = BackendServer.start(Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT));
        Class<? extends Activity> shell = com.galnovex.module.telematics.ui.activity.MainActivity.class;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), shell);
        Activity activity = Robolectric.buildActivity(shell, main).setup().get();
        for (int i = 0; i < 40; i++) {   // its tab's calls reach the backend stand-in
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(print(shell.getName(), activity.getWindow().getDecorView()).isEmpty());
        print("its dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static List<String> print(String title, View root) {
        List<String> lines = new ArrayList<>();
        dump(root, lines);
        System.out.println("=== " + title + " shows:");
        for (String l : lines) System.out.println("  " + l);
        return lines;
    }

    private static void dump(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(v.getClass().getSimpleName() + ": " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), out);
        }
    }
}
