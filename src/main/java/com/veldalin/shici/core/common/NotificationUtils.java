/*
 * Builds notifications for the app's message channel. getNotificationManager fetches the system
 * service once and caches it. On Android 8 and later it also creates the high-importance channel
 * if the channel doesn't exist yet. getNotification calls it first, so the channel is registered
 * before a notification that names it is built.
 */
package com.veldalin.shici.core.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.veldalin.shici.R;

/**
 * 推送通知：通知渠道（Android 8+）与通知的构建
 */
public class NotificationUtils {

    public static final String CHANNEL_ID = "shici_message";
    public static final String CHANNEL_NAME = "消息通知";

    Context context;
    NotificationManager manager;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Looks the channel up first so an existing channel isn't created again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        return manager;
    }

    /**
     * pendingIntent 为 null 时点击通知不打开任何界面
     */
    @SuppressWarnings("deprecation")
    public Notification getNotification(String title, String content, PendingIntent pendingIntent) {
        // Called only for its side effect of making sure the channel exists.
        getNotificationManager();
        // Below Android 8 there are no channels, so the deprecated constructor without a channel
        // id is used.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_notification)
                .setWhen(System.currentTimeMillis());
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }
}
