/*
 * Maps the 24 solar term names to 1-based positions, and compares calendarview Calendar days field
 * by field.
 */
package com.tx.txalmanac.utils;

import android.content.Context;

import com.haibin.calendarview.Calendar;

/**
 * 节气工具
 */
public class SolarTermUtils {

    /**
     * 二十四节气，自立春起
     */
    private static final String[] SOLAR_TERMS = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分",
            "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"};

    /**
     * 节气名写在代码里，无需从资源加载
     */
    public static void init(Context context) {
    }

    /**
     * 节气的序号，立春为 1……大寒为 24；不是节气名时为 0
     */
    public static int getIndex(String name) {
        for (int i = 0; i < SOLAR_TERMS.length; i++) {
            if (SOLAR_TERMS[i].equals(name)) {
                // The position is 1-based so that 0 can mean not found. For example, 清明 sits at
                // array index 4 and returns 5.
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 两个日历日是否为同一天(年、月、日都相同)
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        // Only year, month and day are compared, so other fields of the two Calendars do not
        // matter. A null argument throws NullPointerException.
        return c1.getYear() == c2.getYear() && c1.getMonth() == c2.getMonth() && c1.getDay() == c2.getDay();
    }
}
