/*
 * When the scheduler starts the job, the job parameters are posted to a handler on the thread that
 * created the service. The handler checks whether the app process is alive and, if it is not,
 * starts DaemonService. It then reports the job as finished with no reschedule. Returning true
 * from onStartJob keeps the job active until that jobFinished call. onStopJob drops any pending
 * check and returns false, so the job is not retried.
 */
package com.tx.txalmanac.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.VersionUtils;
import com.tx.txalmanac.utils.UrlDispatcher;

/**
 * 任  务: 使用JobScheduler检测守护服务：双重保险
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {

        LogUtils.d("KeepAliveService", "KeepAliveService----->" + "JobService服务被启动...");
        // Message code 1 is the one onStopJob removes; the parameters travel in obj for
        // jobFinished.
        Message message = Message.obtain(messageHandler, 1, params);
        messageHandler.sendMessage(message);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        //当job stop 时，这里返回false
        messageHandler.removeMessages(1);
        LogUtils.d("KeepAliveService", "KeepAliveService----->" + "JobService服务被关闭");

        return false;
    }

    /**
     * 检查应用进程，必要时启动守护服务
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //判断应用是否存活
            if (UrlDispatcher.isAppAlive(getApplicationContext(), "com.tx.txalmanac")) {
                LogUtils.d("dh", "APP活着的---------");

            } else {
                LogUtils.d("dh", "APP挂了---------");
                //如果应用已死亡，那么开启Daemon服务
                Intent intent = new Intent(getApplicationContext(), DaemonService.class);

                if(VersionUtils.isAtLeastO()){
                    // From Android O on, a service started from the background must go through
                    // startForegroundService. The started service then has to call startForeground
                    // promptly.
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
            //通知系统任务已完成
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });
}
