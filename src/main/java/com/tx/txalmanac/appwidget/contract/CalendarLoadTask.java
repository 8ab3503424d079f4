/*
 * Loads one month grid for a widget from cached holiday data off the main thread, then shows it
 * and decides whether a network fetch is needed.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.appwidget.bean.CalendarMonthData;

import java.util.Calendar;

class CalendarLoadTask implements BackgroundTask<Integer, CalendarMonthData> {

    final CalendarWidgetPresenter presenter;
    final Calendar calendar;
    final String widgetId;

    CalendarLoadTask(CalendarWidgetPresenter presenter, Calendar calendar, String widgetId) {
        this.presenter = presenter;
        this.calendar = calendar;
        this.widgetId = widgetId;
    }

    @Override
    public CalendarMonthData doInBackground(Integer integer) {
        return presenter.loadMonthFromCache(calendar);
    }

    @Override
    public void onPostExecute(CalendarMonthData data) {
        // A month built without fresh holiday data is shown first and then refreshed through
        // loadHolidays.
        if(data != null){
            presenter.view.showCalendars(widgetId, data.getDays(), data.getWeekCount());
            if(data.isNeedRefresh()){
                presenter.loadHolidays(widgetId, calendar);
            }
        }else {
            // Null means the disk holiday data was stale or unreadable, so only the network path
            // can draw the grid.
            presenter.loadHolidays(widgetId, calendar);
        }
    }
}
