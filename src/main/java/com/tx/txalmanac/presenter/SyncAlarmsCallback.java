/*
 * Receives the alarm upload reply. An error goes straight to the view, while a success hands the
 * reply and the uploaded alarm list to SaveSyncedAlarmsTask on a background thread.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;

import java.util.List;

class SyncAlarmsCallback implements ResultCallback<String> {
    final SyncAlarmsTask task;
    /**
     * The alarms that were uploaded. The save task cancels each of them before replacing the local
     * rows.
     */
    final List alarms;


    SyncAlarmsCallback(SyncAlarmsTask task, List alarms) {
        this.task = task;
        this.alarms = alarms;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {
        task.presenter.view.onSyncAlarmsFailed(code, msg);
    }

    @Override
    public void onSuccess(String bean) {
        ThreadUtils.execute(new SaveSyncedAlarmsTask(this,bean));
    }
}
