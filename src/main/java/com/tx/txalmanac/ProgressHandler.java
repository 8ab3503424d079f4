/*
 * Drives DataUpgradeActivity's progress bar with what-0 messages reposted every 50 ms, each
 * showing arg1 plus one, and holds the activity for its bar, finish flag and handler.
 */
package com.tx.txalmanac;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    private final DataUpgradeActivity activity;

    ProgressHandler(DataUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                int progress = msg.arg1;
                // At 96 the bar shows 97, and arg1 97 is reposted unchanged until upgradeFinished
                // is true; then 98, 99 and 100 are shown, and the message carrying 100 clears
                // pending ticks and navigates once.
                if (progress == 97 && !activity.upgradeFinished) {
                    //进度停在97，等待数据升级完成
                    Message progressMessage = Message.obtain();
                    progressMessage.what = 0;
                    progressMessage.arg1 = progress;
                    activity.progressHandler.sendMessageDelayed(progressMessage, 50);
                } else if (progress == 100) {
                    activity.progressHandler.removeMessages(msg.what);
                    activity.navigateByVersion();
                } else {
                    activity.mPbDataUpgrade.setProgress(++progress);
                    Message progressMessage = Message.obtain();
                    progressMessage.what = 0;
                    progressMessage.arg1 = progress;
                    activity.progressHandler.sendMessageDelayed(progressMessage, 50);
                }
            }
            break;
        }
    }
}
