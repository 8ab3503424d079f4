/*
 * Posts a reminder notification whose tap sends a broadcast to the configured package. On Android
 * 8.0 and up it first creates the channel. It takes an id from the clock, builds the click intent
 * with the caller's extras, and wraps it in a broadcast PendingIntent that uses the same id.
 */
package com.dh.commonlibrary.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dh.commonlibrary.BaseApplication;

/**
 * 描述：提醒通知。点击通知发出广播 com.txalmanac.notify.click（只发给 packageName），
 * 由应用的接收者打开对应页面
 */
public class NotificationHelper {

    private static final String ACTION_NOTIFY_CLICK = "com.txalmanac.notify.click";
    private static NotificationHelper instance;

    private final int appId;
    private final String packageName;

    private NotificationHelper(int appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    /**
     * The first call's appId and packageName are kept. Arguments passed on later calls are
     * ignored.
     */
    public static synchronized NotificationHelper getInstance(int appId, String packageName) {
        if (instance == null) {
            instance = new NotificationHelper(appId, packageName);
        }
        return instance;
    }

    /**
     * 每条通知用各自的 id，后一条不会顶掉前一条
     */
    public void showNotification(String title, String content, NotificationConfig config) {
        Context context = BaseApplication.getAppContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // There is one channel per appId. Creating a channel that already exists does not change
        // its importance.
        String channelId = "notify_" + appId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "提醒", NotificationManager.IMPORTANCE_HIGH));
        }
        // Keeps the low 31 bits of the current time, so the id is never negative.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);

        Intent intent = new Intent(ACTION_NOTIFY_CLICK);
        intent.setPackage(packageName);
        // Extras must be added before getBroadcast, which captures the intent as it is at that
        // moment.
        config.configureIntent(intent);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using the notification id as the request code keeps each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not overwrite another notification's extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(config.getSmallIcon())
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
