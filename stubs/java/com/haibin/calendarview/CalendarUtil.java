/*
 * Stand-in for com.haibin.calendarview.CalendarUtil of the CalendarView library (huanghaibin), which
 * no reachable registry serves. Only the member the app calls.
 */
package com.haibin.calendarview;

public final class CalendarUtil {

    /**
     * 公历某年某月（month 从 1 起）的天数
     */
    public static int getMonthDaysCount(int year, int month) {
        if (month == 2) {
            return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
        }
        return month == 4 || month == 6 || month == 9 || month == 11 ? 30 : 31;
    }
}
