/*
 * Receives a year's holiday list from the network, stores it on disk and redraws the widget's
 * month from it.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonlibrary.bean.JieriJsonBean;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonlibrary.utils.HolidayDataUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.tx.txalmanac.appwidget.bean.CalendarMonthData;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

class HolidayNetCallback implements ResultCallback<String> {

    final CalendarWidgetPresenter presenter;
    final int year;
    final Calendar calendar;
    final String widgetId;

    HolidayNetCallback(CalendarWidgetPresenter presenter, int year, Calendar calendar, String widgetId) {
        this.presenter = presenter;
        this.year = year;
        this.calendar = calendar;
        this.widgetId = widgetId;
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Failures are ignored, and the grid already shown from cache stays as it is.
     */
    @Override
    public void onError(int errorCode, String msg) {

    }

    @Override
    public void onSuccess(String data) {
        //保存节日数据
        JieriJsonBean jieriJsonBean = new JieriJsonBean();
        jieriJsonBean.setYear(year);
        jieriJsonBean.setJieriJson(data);
        // This save time is what loadMonthFromCache compares against its one-hour limit.
        jieriJsonBean.setCacheTime(System.currentTimeMillis());
        HolidayDataUtils.saveOrUpdate(jieriJsonBean);
        //加载json数据
        try {
            ArrayList<JiejiariBean> list = BitmapUtils.parseList(new JSONArray(data), JiejiariBean.class);
            // An empty or null list leaves the widget unchanged, although the raw JSON has already
            // been saved above.
            if (list != null && list.size() > 0) {
                // buildMonthFromNetwork also refreshes the in-memory cache entry for the year.
                CalendarMonthData monthData = presenter.buildMonthFromNetwork(year, list, calendar);
                presenter.view.showCalendars(widgetId, monthData.getDays(), monthData.getWeekCount());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
