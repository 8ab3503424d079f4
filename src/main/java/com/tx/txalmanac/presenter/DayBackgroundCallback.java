/*
 * Holds the requested date, the isShow flag and the Calendar for a day-background load. A
 * successful map result goes to CachedDayBackgroundTask on a worker thread, which reads these
 * fields back through this object. onError is empty, so a failed load sends nothing to the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.DayMsgBgBean;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

class DayBackgroundCallback implements ResultCallback<Map<String, List<DayMsgBgBean>>> {
    final CalendarPresenter2 presenter;
    final int val$year, val$month,val$day;
    final boolean val$isShow;
    final Calendar val$calendar;

    public DayBackgroundCallback(CalendarPresenter2 calendarPresenter2, int year, int month, int day, boolean isShow, Calendar calendar) {
        presenter = calendarPresenter2;
        val$year = year;
        val$month = month;
        val$day = day;
        val$isShow = isShow;
        val$calendar = calendar;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSuccess(Map<String, List<DayMsgBgBean>> value) {
        CachedDayBackgroundTask task = new CachedDayBackgroundTask(this, value);
        ThreadUtils.execute(task);

    }

    @Override
    public void onError(int code, String message) {


    }
}
