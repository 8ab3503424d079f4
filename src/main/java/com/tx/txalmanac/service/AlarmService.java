/*
 * Runs as a started, unbound service that rings for one alarm at a time. An alarm start parses the
 * JSON into an AlarmBean, takes a partial wake lock, goes to the foreground with a full-screen
 * notification, plays a looping ringtone, vibrates and opens LockScreenActivity. Every ringing
 * resource lives in the three fields, and stopRing releases all of them. stopRing runs before each
 * new ring, on a stop request and in onDestroy, so a second alarm replaces the first instead of
 * ringing alongside it.
 */
package com.tx.txalmanac.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.LockScreenActivity;
import com.tx.txalmanac.bean.AlarmBean;

/**
 * 闹钟响铃服务。extra "alarmBean"（AlarmBean 的 JSON）：响铃、震动并打开锁屏提醒页；
 * extra "flag" 为 1（取消或重设闹钟时）：停止响铃
 */
public class AlarmService extends Service {
    private static final int NOTIFY_ID = 101;

    private MediaPlayer player;
    private Vibrator vibrator;
    private PowerManager.WakeLock wakeLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is handled like a stop request: the ring stops, the notification is
        // removed and the service ends.
        if (intent == null || intent.getIntExtra("flag", 0) == 1) {
            stopRing();
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        String beanStr = intent.getStringExtra("alarmBean");
        // Without an alarmBean extra nothing rings and the service is left as it was.
        if (beanStr != null) {
            startRing(new Gson().fromJson(beanStr, AlarmBean.class));
        }
        return START_NOT_STICKY;
    }

    private void startRing(AlarmBean bean) {
        stopRing();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "txalmanac:alarm");
        // The 10-minute timeout lets the lock expire by itself if the ring is never stopped.
        wakeLock.acquire(10 * 60 * 1000L);

        Intent lockIntent = new Intent(this, LockScreenActivity.class);
        lockIntent.putExtra("alarmBean", bean);
        lockIntent.putExtra("from", 1);
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the alarm id as the request code keeps the PendingIntents of different alarms
        // apart. FLAG_UPDATE_CURRENT writes the newest extras into one that already exists for the
        // same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, bean.getId(), lockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        startForeground(NOTIFY_ID, buildNotification(bean, pendingIntent));

        playRing(bean.getRingPath());
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern waits 500 ms, then vibrates 1000 ms; repeat index 0 loops the whole
            // pattern until stopRing cancels it.
            vibrator.vibrate(new long[]{500, 1000}, 0);
        }
        // 锁屏或后台时由通知的全屏 intent 打开提醒页
        startActivity(lockIntent);
    }

    /**
     * 铃声路径为空或无法播放时使用系统默认闹钟铃声
     */
    private void playRing(String ringPath) {
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // The custom ringtone is tried first and the default alarm sound second; an empty path
        // tries only the default.
        Uri[] uris = TextUtils.isEmpty(ringPath) ? new Uri[]{defaultUri} : new Uri[]{Uri.parse(ringPath), defaultUri};
        for (Uri uri : uris) {
            if (uri == null) continue;
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                mediaPlayer.setDataSource(this, uri);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Only a player that prepared and started is kept. A failing one is released and
                // the next Uri is tried; if all fail, nothing plays while the vibration still
                // runs.
                player = mediaPlayer;
                return;
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
            }
        }
    }

    private Notification buildNotification(AlarmBean bean, PendingIntent pendingIntent) {
        Notification.Builder builder;
        // Notification channels exist from Android O. Creating the "alarm" channel on every ring
        // is allowed, since recreating an existing channel id does not add a second one. Older
        // versions get the maximum priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("alarm", "闹钟", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(this, "alarm");
        } else {
            builder = new Notification.Builder(this).setPriority(Notification.PRIORITY_MAX);
        }
        // The title is shown, or the content when the title is empty.
        String text = TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle();
        return builder.setSmallIcon(R.drawable.ic_llaunch)
                .setContentTitle("闹钟")
                .setContentText(text)
                .setCategory(Notification.CATEGORY_ALARM)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .build();
    }

    private void stopRing() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // The 10-minute timeout may already have released the lock, so it is released only while
        // still held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    @Override
    public void onDestroy() {
        stopRing();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }
}
