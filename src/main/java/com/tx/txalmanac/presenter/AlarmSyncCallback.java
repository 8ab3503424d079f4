/*
 * Receives the result of uploading local alarms. On success it runs AlarmSaveTask on a worker
 * thread with the response body. On error it skips saving and reloads alarms locally when
 * "remind_flag" is 1, or from the server otherwise.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;

class AlarmSyncCallback implements ResultCallback<String> {
    final CalendarPresenter2 presenter;
    final boolean val$isShowFragment;

    public AlarmSyncCallback(CalendarPresenter2 calendarPresenter2, boolean isShowFragment) {
        presenter = calendarPresenter2;
        val$isShowFragment = isShowFragment;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        if (SpUtils.getInstance().getInt("remind_flag") == 1) {
            presenter.loadLocalAlarms(val$isShowFragment);
        } else {
            presenter.loadRemoteAlarms(val$isShowFragment);
        }

    }

    @Override
    public void onSuccess(String value) {

        // The task reads presenter and val$isShowFragment back through this callback.
        AlarmSaveTask task = new AlarmSaveTask(this, value);
        ThreadUtils.execute(task);


    }
}
