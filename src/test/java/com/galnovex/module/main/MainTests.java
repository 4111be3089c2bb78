package com.galnovex.module.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.galnovex.backend.BackendServer;
import com.galnovex.backend.Store;
import com.galnovex.common.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What module.main's tests share: the backend stand-in, the wait for its answers, routes, a logged-in user. */
public class MainTests {
    private static BackendServer backend;
    /** Screens a test opened; destroyed after it, so none stays registered on the event bus. */
    public static final List<ActivityController<?>> opened = new ArrayList<>();

    protected MainTests() {
    }

    /** A test class starts the backend stand-in once; each test ends with cleanUp. */
    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT));
    }

    public static Store store() {
        return backend.store();
    }

    @After
    public void tearDown() {
        cleanUp();
    }

    /** After each test: close its screens, drop sticky events, reset the store, Glide and the router. */
    public static void cleanUp() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        opened.clear();
        EventBus.getDefault().removeAllStickyEvents();
        store().reset();
        Glide.tearDown();
        ARouter.getInstance().destroy();
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds (the backend answers on
     * OkHttp's threads; the feed's load-more check waits on the clock).
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The intent the app's router starts for a path, as a screen of the app navigates to it. */
    public static Intent route(String path, Bundle extras) {
        Application app = ApplicationProvider.getApplicationContext();
        ARouter.getInstance().build(path).with(extras).navigation(app);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Logs the user in as the login screen leaves it: a token the backend issued, id and phone. */
    public static void loginAs(Store.User user) {
        Application app = ApplicationProvider.getApplicationContext();
        SPUtils.keepContent(app, "spkey_user_token", store().login(user));
        SPUtils.keepContent(app, "spkey_user_id", user.userId);
        SPUtils.keepContent(app, "spkey_user_phone", user.phone);
        SPUtils.keepContent(app, "spkey_user_info", store().userInfo(user).toString());
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The texts a view tree shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
