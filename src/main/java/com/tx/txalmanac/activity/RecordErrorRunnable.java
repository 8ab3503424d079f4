/*
 * Runs on the UI thread after a recorder error: shows a permission-check toast and cancels the
 * recording without calling stopRecord.
 */
package com.tx.txalmanac.activity;

import com.dh.commonutilslib.ToastUtils;

class RecordErrorRunnable implements Runnable {
    final RecordCallback callback;

    RecordErrorRunnable(RecordCallback wrappedCallback) {
        callback = wrappedCallback;
    }

    @Override
    public void run() {
        ToastUtils.show(callback.activity, "录音出错，请确认录音权限是否开启！");
        callback.activity.stopRecording(true);
    }
}
