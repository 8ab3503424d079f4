/*
 * Receives the "forecast7d" response. An error shows an empty forecast next to the kept
 * observation, and a success hands the raw JSON to the presenter for saving.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.net.ResultCallback;

class SevenDayNetCallback implements ResultCallback<String> {

    final SevenDayLoadTask task;

    SevenDayNetCallback(SevenDayLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorCode, String msg) {
        task.presenter.view.showForecast(task.widgetId, null, task.observe);
    }

    @Override
    public void onSuccess(String data) {
        task.presenter.saveSevenDayForecast(task.widgetId, data, task.cityId, task.observe);
    }
}
