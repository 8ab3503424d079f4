/*
 * Passes a successful "observe" response to the presenter for saving and display. Failures are
 * ignored, so no observation call reaches the view from them.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.net.ResultCallback;

class ObserveNetCallback implements ResultCallback<String> {

    final ObserveLoadTask task;

    ObserveNetCallback(ObserveLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onSuccess(String data) {
        task.presenter.loadObserveAndSave(task.widgetId, data, task.cityId, task.needForecast);
    }
}
