/*
 * Each public method maps a widget type string onto load calls inherited from
 * CalendarWidgetPresenter, passing the type through unchanged. saveDate and requestUpdate share
 * one SpUtils entry per type, written and parsed with the pattern yyyy-MM-dd HH:mm.
 */
package com.tx.txalmanac.appwidget.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.appwidget.contract.CalendarWidgetPresenter;

import java.util.Calendar;

/**
 * 桌面小部件的数据（视图为 WidgetManager）：把各小部件类型（type）的请求分给
 * CalendarWidgetPresenter 的加载方法，结果以 type 回到视图。
 */
public class WidgetDataPresenter extends CalendarWidgetPresenter {

    /**
     * 小部件正在显示的月份：月历表格与节假日标记
     */
    public void syncCalendar(String type, Calendar calendar) {
        loadCalendarMonth(type, calendar);
    }

    /**
     * 某一天（month 从 1 起）的黄历与节假日
     */
    public void syncDate(String type, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month is shifted to Calendar's 0-based months. The lenient Calendar rolls an
        // out-of-range day over, so year 2023, month 2, day 30 becomes 2 March 2023, while the
        // holiday call still gets the raw 30.
        calendar.set(year, month - 1, day);
        loadAlmanacDay(type, calendar);
        loadHolidayInfo(type, year, month, day);
    }

    /**
     * 已添加的提醒
     */
    public void requestData(String type) {
        loadAlarms(type);
    }

    /**
     * 全部刷新：天气、今天的黄历与节假日、提醒和月历。月历取当前年月，useSyncYear、useSyncMonth
     * 为 true 时分别改用 saveDate 保存的年份、月份。
     */
    public void requestUpdate(String type, boolean useSyncYear, boolean useSyncMonth) {
        Calendar today = Calendar.getInstance();
        Calendar month = Calendar.getInstance();
        String saved = SpUtils.getInstance().getString(type);
        // The saved date is used only when one exists and at least one flag is true; otherwise the
        // grid shows the current month.
        if (!TextUtils.isEmpty(saved) && (useSyncYear || useSyncMonth)) {
            Calendar savedDate = Calendar.getInstance();
            savedDate.setTime(DateUtils.parse(saved, "yyyy-MM-dd HH:mm"));
            // Day 1 is set first so that changing the month cannot overflow: on 31 May with a
            // saved April, setting the month alone would give 31 April, which rolls to 1 May.
            month.set(Calendar.DAY_OF_MONTH, 1);
            if (useSyncYear) {
                month.set(Calendar.YEAR, savedDate.get(Calendar.YEAR));
            }
            if (useSyncMonth) {
                month.set(Calendar.MONTH, savedDate.get(Calendar.MONTH));
            }
        }
        loadDefaultCity(type, true, true);
        loadAlmanacDay(type, today);
        // Holidays take a 1-based month, hence MONTH + 1; the almanac and holidays always use
        // today even when the grid shows a saved month.
        loadHolidayInfo(type, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        loadAlarms(type);
        loadCalendarMonth(type, month);
    }

    /**
     * 记下小部件的日期（与 WidgetManager.moveMonth 同一个键与格式）
     */
    public void saveDate(String type, Calendar calendar) {
        // Stored to the minute; seconds are dropped.
        SpUtils.getInstance().putString(type, DateUtils.format(calendar.getTime(), "yyyy-MM-dd HH:mm"));
    }
}
