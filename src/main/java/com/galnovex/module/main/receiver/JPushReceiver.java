/*
 * Handles JPush broadcast intents according to their action. A registration stores the
 * registration id in preferences, and a custom message becomes a local notification. A received
 * notification is only logged. An opened notification sends its extra JSON through
 * BusinessUtils.handleScheme and marks the matching message as read. Local notifications take ids
 * from a shared static counter, so successive messages do not replace one another, and a message
 * whose extra carries beforeTime becomes a charge dialog instead when the app is in the
 * foreground.
 */
package com.galnovex.module.main.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.service.ServiceManager;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.common.utils.JsonUtils;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.SystemUtils;
import com.galnovex.common.utils.TopActivityManager;
import com.galnovex.module.main.ui.MainActivity;

public class JPushReceiver extends BroadcastReceiver {

    private static  final String TAG = "JPushReceiver";

    /**
     * Counter shared by every instance in the process. Each shown notification takes the next
     * value as both its notification id and its PendingIntent request code, and the count restarts
     * at 0 whenever the process starts.
     */
    private static int notifyId ;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            // 注册上JPush服务
            String registerId = intent.getStringExtra("cn.jpush.android.REGISTRATION_ID");
            // Stored under spkey_jpush_register_id. getStringExtra can yield null, and that value
            // is passed through as is.
            SPUtils.keepContent(ContextHelper.getContext(), "spkey_jpush_register_id", registerId);
            LogUtils.i(TAG, "jpush registerId ---->" + registerId);
        } else if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            // 接收到消息
            String title = intent.getStringExtra("cn.jpush.android.TITLE");
            String content = intent.getStringExtra("cn.jpush.android.MESSAGE");
            String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
            showNotification(title, content, extra, context);
        }else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            // 接收到通知
            String title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = intent.getStringExtra("cn.jpush.android.ALERT");
            String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
            LogUtils.i(TAG, "extra=" + extra);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // 用户点击了通知
            String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
            // The extra is dispatched as a scheme first. Then, if its JSON has a non-empty msgId,
            // e.g. {"msgId":"42"}, that id is parsed to an int and reported as read.
            BusinessUtils.handleScheme(context, extra);
            String msgId = JsonUtils.getJsonStr(extra, "msgId");
            if(!TextUtils.isEmpty(msgId)){
                ServiceManager.getMineService().updateMsgReadStatus(NumberUtils.parseInt(msgId));
            }
        }
    }


    private void showNotification(String title, String content, String extra, Context context) {
        try {
            // Because of the pre-increment, the first id is 1. When the count reaches
            // Integer.MAX_VALUE it wraps to 0, so ids never overflow into negative values.
            if(++notifyId == Integer.MAX_VALUE){
                notifyId = 0;
            }
            Intent intent = new Intent(context, MainActivity.class);
            // Only an extra containing a beforeTime key gets special handling; any other extra
            // opens MainActivity with no extra attached.
            if(!TextUtils.isEmpty(extra) && JsonUtils.isHasKey(extra, "beforeTime")) {
                //断言充电弹框
                if(SystemUtils.isAppForeground(context) && TopActivityManager.getInstance().getTopActivity() != null){
                    //app在前台不显示通知，显示断言充电弹框
                    String beforeTime = JsonUtils.getJsonStr(extra, "beforeTime");
                    ServiceManager.getCarnetService().showChargeDialog(TopActivityManager.getInstance().getTopActivity(), beforeTime);
                    // Returning here skips the notification even though notifyId has already been
                    // advanced.
                    return;
                }
                //通知形式显示断言充电,程序启动后显示断言充电弹框
                intent.putExtra("param_jpush", extra);
            }
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code.
            // The distinct notifyId keeps each notification's intent and its param_jpush extra
            // separate.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26 onward, and creating the same channel id again still
            // leaves a single channel.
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
            // DEFAULT_ALL requests the default sound, vibration and lights; from API 26 onward the
            // channel's importance also applies.
            notification.defaults = Notification.DEFAULT_ALL;
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            LogUtils.e(TAG, "showNotification exception--->" + e.toString());
        }
    }



}
