/*
 * Receives the "air" network response for an AirLoadTask. A failure shows an empty air slot, and a
 * success passes the raw JSON to the presenter to be stored and shown.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.net.ResultCallback;

class AirNetCallback implements ResultCallback<String> {

    final AirLoadTask task;

    AirNetCallback(AirLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorCode, String msg) {
        // A null bean is passed so the view still gets a call for this widget.
        task.presenter.view.showAir(task.widgetId, null);
    }

    @Override
    public void onSuccess(String data) {
        task.presenter.saveAirQuality(task.widgetId, task.cityId, data);
    }
}
