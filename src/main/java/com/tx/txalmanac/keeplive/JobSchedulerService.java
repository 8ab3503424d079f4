/*
 * Job service that forwards each started job as a message to a Handler, where JobMessageCallback
 * does the check and calls jobFinished.
 */
package com.tx.txalmanac.keeplive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;

import com.dh.commonutilslib.LogUtils;

@TargetApi(21)
public class JobSchedulerService extends JobService {
    /**
     * Without a Looper argument, the Handler binds to the thread that builds the service, which is
     * the main thread.
     */
    private Handler handler = new Handler(new JobMessageCallback(this));

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtils.log("dh", "JobSchedulerService  onStartJob-----");
        Message msg = Message.obtain(handler, 1, jobParameters);
        handler.sendMessage(msg);
        // Returning true keeps the job counted as running until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        handler.removeMessages(1);
        LogUtils.log("dh", "JobSchedulerService  onStopJob-----");
        // The pending message is dropped so the callback does not run for a stopped job. Returning
        // false asks for no reschedule.
        return false;
    }
}
