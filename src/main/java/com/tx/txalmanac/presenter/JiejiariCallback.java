/*
 * Receives the holiday list requested by loadHolidays. Success parses it on a worker thread
 * through JiejiariTask; an error shows the message through view.showLoadError with code -1.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;

class JiejiariCallback implements ResultCallback<String> {
    final CalendarPresenter2 presenter;

    public JiejiariCallback(CalendarPresenter2 calendarPresenter2) {
        presenter = calendarPresenter2;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showLoadError(-1, message);

    }

    @Override
    public void onSuccess(String value) {
        JiejiariTask task = new JiejiariTask(this, value);
        ThreadUtils.execute(task);

    }
}
