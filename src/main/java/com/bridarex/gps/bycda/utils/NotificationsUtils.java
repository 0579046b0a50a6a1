/*
 * Posts high-priority push notifications on one channel, and checks or opens the app's
 * notification settings. The constructor registers the channel on Android 8 and later before any
 * send. Creating an existing channel again leaves it unchanged. Each notification is keyed by its
 * string tag plus a fixed id of 0.
 */
package com.bridarex.gps.bycda.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 推送消息的通知栏通知
 */
public class NotificationsUtils {

    private static final String CHANNEL_ID = "bycda_push";
    private static final String CHANNEL_NAME = "推送消息";

    private Context mContext;
    private NotificationManager mManager;

    public NotificationsUtils(Context context) {
        // Keeps the application context so this object does not hold a caller's Activity.
        this.mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH applies only when the channel is first created. Later constructions
            // do not change an existing channel's importance.
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * 通知权限是否开启
     */
    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置
     */
    public void goToNotificationSetting(Context context) {
        Intent intent = new Intent();
        // Android 8 and later have a per-app notification screen addressed by package extra. Older
        // versions fall back to the general app-details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK is needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 发送通知，id 相同的通知会被替换
     */
    public void sendNotification(String id, String title, String text, PendingIntent pendingIntent) {
        // The app's launcher icon is the small icon. Priority and DEFAULT_ALL sound, vibration and
        // lights take effect before Android 8; from 8 on, the channel's settings apply.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // A notify with the same tag and id 0 replaces the earlier notification, while different
        // tags stack.
        mManager.notify(id, 0, builder.build());
    }
}
