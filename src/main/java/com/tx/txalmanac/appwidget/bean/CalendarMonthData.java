/*
 * Holds one month of calendar cells for a widget: the day list, the number of week rows, and
 * needRefresh, meaning holiday data should be fetched again from the network. The fields are plain
 * with no checks, and setDays keeps the caller's list itself rather than a copy.
 */
package com.tx.txalmanac.appwidget.bean;

import com.haibin.calendarview.Calendar;

import java.util.List;

/**
 * 小工具一个月的日期格：日期列表、行数，needRefresh 表示节假日数据需再从网络取
 */
public class CalendarMonthData {

    private List<Calendar> days;
    private int weekCount;
    private boolean needRefresh;

    public List<Calendar> getDays() {
        return days;
    }

    public void setDays(List<Calendar> days) {
        this.days = days;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
