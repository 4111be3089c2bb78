package com.galnovex.module.telematics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galnovex.backend.Store;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.community.CommunityTests;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the telematics tests share beside the community tests' (backend, set-up, store rows): a logged-in user with a PIN, waiting on the clock. */
public class TelematicsTests extends CommunityTests {
    static final String OWNER = "13800000001";
    static final String VIN = "LGXCE4CB0R0000001";

    protected TelematicsTests() {
    }

    /** Logs the phone's user in as the app does, with the TSP car the app keeps after its TSP login. */
    public static Store.User login(String phone) {
        Store.User user = store().userByPhone(phone);
        Context app = ApplicationProvider.getApplicationContext();
        SPUtils.keepContent(app, "spkey_user_token", store().login(user));
        SPUtils.keepContent(app, "spkey_user_id", user.userId);
        SPUtils.keepContent(app, "spkey_user_vin", VIN);
        SPUtils.keepContent(app, "spkey_user_license_num", "沪A12345");
        return user;
    }

    /** Gives the user a security PIN as setting it in the app would. */
    static void setPin(Store.User user, String pin) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("scyPwd", pin);
        synchronized (store()) {
            store().table("tspPins").add(row);
        }
    }

    /** The connected car's current state, read under the store's lock. */
    static JsonObject vehicle(String vin) {
        synchronized (store()) {
            return store().rows("tspVehicles", "vin", vin).get(0).deepCopy();
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; the app's calls answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start the screen for a result; the starts before it are skipped. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types the PIN on the 6-digit pad, as the user taps its keys. */
    static void typePin(Activity pad, String pin) {
        for (char digit : pin.toCharArray()) {
            pad.findViewById(pad.getResources().getIdentifier("security_img_pin_" + digit, "id", pad.getPackageName())).performClick();
        }
    }

    /** Confirms the time picker on screen with the time it shows (now). */
    static void submitPicker() {
        View submit = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        submit.performClick();
    }

    /** The first view under root whose text is the given one, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
