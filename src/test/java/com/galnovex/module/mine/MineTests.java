package com.galnovex.module.mine;

import com.galnovex.module.community.CommunityTests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.backend.BackendServer;
import com.galnovex.backend.Store;
import com.galnovex.common.utils.SPUtils;
import com.google.gson.JsonObject;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** What the mine tests share beyond the community tests' helpers: routes, pickers, screens of mine. */
public class MineTests extends CommunityTests {

    /** Each test also ends the screens it started (see cleanUp). */
    @After
    @Override
    public void tearDown() {
        cleanUp();
    }

    /** Opens an ARouter path as the app does and starts the activity it leads to. */
    static <T extends Activity> T open(String path, Bundle extras) {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        ARouter.getInstance().build(path).with(extras).navigation(app);
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the activity of the intent (one the app asked for). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /** Starts the activity; destroyAll() ends it (its EventBus subscriptions outlive a test otherwise). */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type,
                intent != null ? intent : new Intent(ApplicationProvider.getApplicationContext(), type));
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** After each test: destroys every activity the tests started, resets the store, Glide and the router. */
    static void cleanUp() {
        destroyAll();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        store().reset();
        com.bumptech.glide.Glide.tearDown();
        ARouter.getInstance().destroy();
    }

    /** Destroys every activity the tests started. */
    static void destroyAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        STARTED.clear();
    }

    /** The next activity the given one started, started. */
    static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Turns the n-th wheel of the picker dialog on top one step up and presses its OK. */
    static void pickNext(int wheel) {
        Dialog dialog = picker();
        try {
            NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class, wheel);
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(picker, picker.getValue() + 1, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        pickerOk();
    }

    /** The last shown picker dialog (one with wheels), or null. */
    static Dialog picker() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            java.util.List<NumberPicker> wheels = new java.util.ArrayList<>();
            collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
            if (dialog.isShowing() && !wheels.isEmpty()) {
                found = dialog;
            }
        }
        return found;
    }

    /** Presses OK on the picker dialog on top. */
    static void pickerOk() {
        TextView ok = findText(picker().getWindow().getDecorView(),
                ApplicationProvider.getApplicationContext().getString(android.R.string.ok));
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The n-th view of a type under root (depth first). */
    static <V extends View> V find(View root, Class<V> type, int n) {
        java.util.List<V> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return found.get(n);
    }

    private static <V extends View> void collect(View root, Class<V> type, java.util.List<V> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }

    /** The TextView under root showing exactly the text. */
    static TextView findText(View root, String text) {
        java.util.List<TextView> all = new java.util.ArrayList<>();
        collect(root, TextView.class, all);
        for (TextView tv : all) {
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
