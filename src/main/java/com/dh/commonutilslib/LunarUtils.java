package com.dh.commonutilslib;

public class LunarUtils {

    /**
     * 公历转农历，返回 {年, 月, 日} 的文字
     */
    public static String[] getLunarDate(int year, int month, int day) {
        return CalendarUtils.solarToLunar(year, month, day);
    }
}
