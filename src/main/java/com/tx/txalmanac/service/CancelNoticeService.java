/*
 * Goes to the foreground with a bare notification under id 100. After 100 ms it leaves the
 * foreground, which removes that notification, and stops itself.
 */
package com.tx.txalmanac.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.tx.txalmanac.R;

/**
 * 以同一通知 id(100) 进入前台后立即退出，把守护服务的前台通知一并移除（API 18~25）
 */
public class CancelNoticeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.icon_app);
        startForeground(100, builder.build());
        // The Handler is created on the main thread that runs onStartCommand, so the delayed stop
        // also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopForeground(true);
                stopSelf();
            }
        }, 100);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
