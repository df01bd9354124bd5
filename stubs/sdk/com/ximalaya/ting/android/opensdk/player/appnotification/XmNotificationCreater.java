// Stand-in for the Ximalaya OpenSDK (…player.appnotification.XmNotificationCreater): builds the
// player's notification, which opens the given activity.
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Lazily made singleton whose initNotification builds a notification, on a low-importance channel
 * from API 26, that opens the given activity in a new task.
 */
public class XmNotificationCreater {
    private static final String CHANNEL = "stubs_xm_player";
    private static XmNotificationCreater instance;

    public static synchronized XmNotificationCreater getInstanse(Context context) {
        if (instance == null) instance = new XmNotificationCreater();
        return instance;
    }

    public Notification initNotification(Context context, Class<?> activity) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "播放", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(pi)
                .build();
    }
}
