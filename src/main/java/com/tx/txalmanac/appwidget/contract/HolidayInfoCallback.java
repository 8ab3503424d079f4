/*
 * Handles the single-day holiday query from loadHolidayInfo, parsing the response in a background
 * task before it is shown.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;

class HolidayInfoCallback implements ResultCallback<String> {

    final CalendarWidgetPresenter presenter;
    final String widgetId;

    HolidayInfoCallback(CalendarWidgetPresenter presenter, String widgetId) {
        this.presenter = presenter;
        this.widgetId = widgetId;
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Errors are dropped, so the widget keeps whatever holiday info it already shows.
     */
    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onSuccess(String data) {
        ThreadUtils.runAsync(new HolidayParseTask(this, data));
    }
}
