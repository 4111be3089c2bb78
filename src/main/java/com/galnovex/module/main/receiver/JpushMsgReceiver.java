/*
 * Receives JPush callbacks through the JPushMessageReceiver base class, and most callbacks only
 * log the event. Opening a notification is the only event with an effect: its extras JSON goes
 * through BusinessUtils.handleScheme, and any msgId in it is marked read through the mine service.
 * The class also holds a local notification builder that targets MainActivity when an extra is
 * present and SplashActivity otherwise, numbering notifications with a static counter.
 */
package com.galnovex.module.main.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.service.ServiceManager;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.main.ui.MainActivity;
import com.galnovex.module.main.ui.SplashActivity;

public class JpushMsgReceiver extends JPushMessageReceiver {
    private static final String TAG = "JpushMsgReceiver";
    /**
     * Process-wide counter used as both the notification id and the PendingIntent request code,
     * giving each notification its own slot.
     */
    private static int notifyId;


    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Logs the custom message; its title, message and extra are then copied from the
        // CustomMessage fields into locals.
        Log.e(TAG, "[onMessage] " + customMessage);
        String title = customMessage.title;
        String content = customMessage.message;
        String extra = customMessage.extra;
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // notificationExtras holds the JSON extra of the tapped notification. It is handed to
        // handleScheme first, and then its msgId, if present and non-empty, is parsed and marked
        // read.
        String extras = notificationMessage.notificationExtras;
        BusinessUtils.handleScheme(context, extras);
        String msgId = JsonUtils.getJsonStr(extras, "msgId");
        if(!TextUtils.isEmpty(msgId)){
            ServiceManager.getMineService().updateMsgReadStatus(NumberUtils.parseInt(msgId));
        }
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }


    private void showNotification(String title, String content, String extra, Context context) {
        try {
            // The first id is 1, and reaching Integer.MAX_VALUE resets the count to 0, which keeps
            // ids non-negative.
            if(++notifyId == Integer.MAX_VALUE){
                notifyId = 0;
            }
            Intent intent = new Intent();
            // A non-empty extra opens MainActivity carrying the extra as param_jpush; an empty or
            // null extra opens SplashActivity instead.
            if(!TextUtils.isEmpty(extra)) {
                intent.setClass(context, MainActivity.class);
                intent.putExtra("param_jpush", extra);
            }else {
                intent.setClass(context, SplashActivity.class);
            }
            // FLAG_CANCEL_CURRENT replaces any PendingIntent with the same request code, and the
            // changing notifyId keeps different notifications from sharing one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The carowner channel is required from API 26 onward; it is created again on each
            // call without being duplicated.
            if(Build.VERSION.SDK_INT>=26) {
                NotificationChannel notificationChannel = new NotificationChannel("carowner", "carowner", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setChannelId("carowner")
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setTicker(content)
                    .setContentText(content)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent);
            Notification notification = builder.build();
            notification.defaults = Notification.DEFAULT_ALL;
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            LogUtils.e(TAG, "showNotification exception--->" + e.toString());
        }
    }
}
