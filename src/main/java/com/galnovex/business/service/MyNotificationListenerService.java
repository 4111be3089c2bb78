/*
 * Implements a notification listener that only logs the number of currently active notifications.
 * It logs whenever a notification is posted or removed, and once one second after the service is
 * created.
 */
package com.galnovex.business.service;

import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.galnovex.common.utils.LogUtils;

public class MyNotificationListenerService extends NotificationListenerService {
    private static final String TAG = "MyNotificationListenerService";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        LogUtils.i(TAG, "Notification posted " + getActiveNotifications().length);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        LogUtils.i(TAG, "Notification removed " + getActiveNotifications().length);
    }

    @Override
    public void onCreate() {
        // The first count is read 1000 ms later through a Handler on the thread running onCreate,
        // rather than inside onCreate itself.
        super.onCreate();
        // 延时打印
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "onCreate, notification count ：" + getActiveNotifications().length);
            }
        }, 1000);
    }
}
