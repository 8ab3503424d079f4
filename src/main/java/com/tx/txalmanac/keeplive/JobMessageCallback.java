/*
 * Handles the job message posted by JobSchedulerService. If the app process is not alive, it
 * starts DaemonService below API 26 and sends the widget-update broadcast on API 26 and above. In
 * both cases it then reports the job finished.
 */
package com.tx.txalmanac.keeplive;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dh.commonlibrary.utils.BroadcastUtils;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.service.DaemonService;
import com.tx.txalmanac.utils.UrlDispatcher;

class JobMessageCallback implements Handler.Callback {
    final JobSchedulerService service;

    JobMessageCallback(final JobSchedulerService service) {
        super();
        this.service = service;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        try {
            boolean alive = UrlDispatcher.isAppAlive(this.service.getApplicationContext(), "com.tx.txalmanac");
            if (!alive) {
                LogUtils.log("dh", "APP挂了---------");
                final Intent intent = new Intent((Context) this.service, (Class) DaemonService.class);
                // Below API 26 a background app may start a service directly. From API 26 that is
                // restricted, so a broadcast is sent instead.
                if (Build.VERSION.SDK_INT < 26) {
                    this.service.startService(intent);
                } else {
                    BroadcastUtils.sendBroadcast((Context) this.service, "com.txhl.txalmanac_ACTION_UPDATE_WIDGET");
                }
            } else {
                LogUtils.log("dh", "APP活着的---------");
            }
        } catch (Exception ex) {
        }
        // This runs even when the check throws, because the catch swallows the exception. msg.obj
        // holds the JobParameters that onStartJob packed in, and true asks the scheduler to
        // reschedule the job.
        this.service.jobFinished((JobParameters) msg.obj, true);
        return true;
    }


}
