package com.dh.commonutilslib;

/**
 * 时间相关文字
 */
public class TimeUtils {

    /**
     * Calendar.DAY_OF_WEEK（1 为周日）对应的 "周日"…"周六"，与 DateUtils.getWeekName 相同
     */
    public static String getWeekName(int dayOfWeek) {
        return DateUtils.getWeekName(dayOfWeek);
    }
}
