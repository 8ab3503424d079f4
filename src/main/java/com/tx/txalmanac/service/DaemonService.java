/*
 * Keeps a long-lived started service whose setup and teardown go through the KeepAliveManager
 * singleton. onCreate puts it in the foreground and starts it; onDestroy unregisters the
 * screen-state and time-tick receivers.
 */
package com.tx.txalmanac.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tx.txalmanac.keeplive.KeepAliveManager;

/**
 * 守护服务：前台运行，注册亮灭屏与每分钟的时间广播（刷新桌面小部件）
 */
public class DaemonService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        KeepAliveManager.getInstance().startForeground(this);
        KeepAliveManager.getInstance().start(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        KeepAliveManager.getInstance().unregisterScreenStateReceiver(this);
        KeepAliveManager.getInstance().unregisterTimeTick(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
