package com.galnovex.module.service;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnovex.backend.Store;
import com.galnovex.module.main.MainTests;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What module.service's tests share beside module.main's (set-up, backend, waiting, routes, login): starts, location, pickers, lists. */
public class ServiceTests extends MainTests {
    protected ServiceTests() {
    }

    /** The date the given number of days ahead (yyyy-MM-dd). */
    public static String day(int daysAhead) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + daysAhead * 86400000L);
    }

    /** Taps the right-hand text of a form item (it opens a picker or another screen). */
    public static void chooseOnRight(Activity a, int formItemId) {
        ((com.galnovex.common.view.FormItemView) a.findViewById(formItemId)).getOnRightTextClickListener().onRightTextClick();
    }

    /** Answers the screen the activity started last for a result. */
    public static Intent answer(Activity a, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started.intent;
    }

    /** The logged-in user's test-drive form for the S5 1.5T (as the car-model page opens it), its first calls answered. */
    public static Activity testDriveForm() throws Exception {
        login("13800000001");
        Bundle extras = new Bundle();
        extras.putString("webview_param_json", "{\"modelName\":\"S5 1.5T 舒适版\",\"modelCode\":\"M-S5-15C\"}");
        Activity form = openRoute(com.galnovex.business.constant.RouterPath.ACTIVITY_SERVICE_TEST_DRIVE_APPOINTMENT, extras);
        waitFor(() -> false);
        return form;
    }

    /** Waits for the app to start the screen (other screens started meanwhile are passed over). */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen the app's router starts for the path. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openRoute(String path, Bundle extras) throws ClassNotFoundException {
        Intent intent = route(path, extras);
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Logs the phone's user in as the login screen leaves it. */
    public static Store.User login(String phone) {
        Store.User user = store().userByPhone(phone);
        loginAs(user);
        return user;
    }

    /** Grants the location permissions and reports a GPS fix until the condition holds (AMap polls on its own thread). */
    public static boolean locateAt(double lat, double lng, BooleanSupplier condition) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public static void grantLocation() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION");
    }

    /** Picks the row of the picker dialog shown last whose first wheel shows the text, and confirms it. */
    public static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class).get(0);
        String[] values = wheel.getDisplayedValues();
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(text)) wheel.setValue(i);
        }
        for (TextView tv : find(dialog.getWindow().getDecorView(), TextView.class)) {
            if (tv.getText().toString().equals(dialog.getContext().getString(android.R.string.ok))) tv.performClick();
        }
    }

    /** The items a list shows (without BRVAH's header and load-more rows). */
    public static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The view of a list's row, scrolled into sight. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Keeps every script the app runs in a page (Robolectric keeps the last only): @Config(shadows = PageScripts.class). */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        public static final List<String> run = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            run.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** Keeps the markers put on a map since its last clear (the map draws nothing here): @Config(shadows = MapMarkers.class) on a test class. */
    @Implements(AMap.class)
    public static class MapMarkers {
        private static final List<MarkerOptions> shown = new ArrayList<>();
        @RealObject private AMap map;

        public static boolean shownAt(double lat, double lng) {
            return shown.stream().anyMatch(o -> o.isVisible() && o.getPosition().equals(new LatLng(lat, lng)));
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            shown.add(options);
            return reflector(Real.class, map).addMarker(options);
        }

        @Implementation
        protected void clear() {
            shown.clear();
            reflector(Real.class, map).clear();
        }

        @ForType(AMap.class)
        interface Real {
            @Direct Marker addMarker(MarkerOptions options);
            @Direct void clear();
        }
    }
}
