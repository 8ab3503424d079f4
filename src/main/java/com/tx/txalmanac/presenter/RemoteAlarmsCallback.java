/*
 * Receives the alarm list fetched from the server. Success parses it on a worker thread through
 * RemoteAlarmsTask, which reads this object's fields; an error goes to view.showError with the
 * code, message and val$isShowFragment flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;

class RemoteAlarmsCallback implements ResultCallback<String> {
    final CalendarPresenter2 presenter;
    final boolean val$isShowFragment;

    public RemoteAlarmsCallback(CalendarPresenter2 calendarPresenter2, boolean isShowFragment) {
        presenter = calendarPresenter2;
        val$isShowFragment = isShowFragment;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showError(code,message,val$isShowFragment);

    }

    @Override
    public void onSuccess(String value) {
        RemoteAlarmsTask task = new RemoteAlarmsTask(this, value);
        ThreadUtils.execute(task);

    }
}
