/*
 * Stand-in for com.haibin.calendarview.MonthViewPager of the CalendarView library (huanghaibin,
 * customised build), which no reachable registry serves. The real class is the ViewPager of month
 * pages inside CalendarView; here CalendarView draws its month itself, and the app uses only the
 * listener interface declared in this class (set with CalendarView.setOnDateChangeListener).
 */
package com.haibin.calendarview;

public final class MonthViewPager {

    public interface OnDateChangeListener {
        /** 显示的年份变了 */
        void onYearChange(int year);

        /** 选中的日期变了，month 从 1 起 */
        void onDateChange(int year, int month, int day);
    }
}
