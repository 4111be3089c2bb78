// Stand-in for the JPush SDK (cn.jpush.android), not served by any registry; the push service can't be had here.
// init registers this device locally and tells the app's receivers, as the SDK does once its server answers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Gives this install a registration id (kept across launches) and broadcasts it to the app
     * (action cn.jpush.android.intent.REGISTRATION, extra cn.jpush.android.REGISTRATION_ID).
     */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String registrationId = sp.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", registrationId).apply();
        }
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", registrationId));
    }

    /**
     * Removes the alias bound to this device; sequence identifies the request.
     */
    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("alias").apply();
    }
}
