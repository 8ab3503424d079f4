/*
 * Drives the recording clock: each what-0 message refreshes the time label, adds 1000 ms to
 * recordDuration and schedules the next tick one second later. The chain stops on a paused or
 * stopped recorder or at the duration limit.
 */
package com.tx.txalmanac.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.tx.txalmanac.fragment.RemindCommonFragment;
import com.tx.txalmanac.utils.AudioRecorder;

class TimerHandler extends Handler {
    final AddBianqianActivity activity;

    TimerHandler(AddBianqianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A paused or stopped recorder ends the chain; back() starts a new chain on
                // resume.
                if (AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_PAUSE ||
                        AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_STOP) {
                    return;
                }
                // The label shows the time before the increment: the first tick shows 0 seconds,
                // and the tick one second later shows 1.
                activity.updateTimeView();
                // 录音达到 30 分钟自动结束
                if (activity.recordDuration >= 1800000) {
                    // At the limit the recording is finalized and attached to the current
                    // fragment, the same way as a check-mark tap during recording.
                    Fragment fragment = activity.fragments[activity.remindType - 1];
                    if (fragment instanceof RemindCommonFragment) {
                        activity.stopRecording(false);
                        ((RemindCommonFragment) fragment).addAudioRecord(activity.recordFileName,
                                activity.recordDuration);
                    }
                    return;
                }
                activity.recordDuration += 1000;
                Message message = Message.obtain();
                message.what = 0;
                // Posting on activity.timerHandler means removeMessages(0) on that field cancels
                // this chain.
                activity.timerHandler.sendMessageDelayed(message, 1000);

                break;
        }
    }
}
