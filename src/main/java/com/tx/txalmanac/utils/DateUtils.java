/*
 * Thin facade over AlmanacUtils: the lunar/solar conversions and day comparison delegate directly,
 * and the name tables are re-exported. POSITIONS adds a direction for each DIZHI entry, matched by
 * index.
 */
package com.tx.txalmanac.utils;

import java.util.Calendar;

/**
 * 提醒用的农历日期换算，与 AlmanacUtils 同一套表
 */
public class DateUtils {

    /**
     * These are the same array objects as in AlmanacUtils, not copies, so writing an element
     * through either name changes both.
     */
    public static final String[] LUNAR_MONTHS = AlmanacUtils.LUNAR_MONTHS;
    public static final String[] LUNAR_DAYS = AlmanacUtils.LUNAR_DAYS;
    public static final String[] DIZHI = AlmanacUtils.DIZHI;
    /** 与 DIZHI 一一对应的方位 */
    public static final String[] POSITIONS = {"正北", "北偏东", "东北偏东", "正东", "东南偏东", "东南偏南",
            "正南", "西南偏南", "西南偏西", "正西", "西北偏西", "西北偏北"};

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return AlmanacUtils.isSameDay(c1, c2);
    }

    /**
     * 农历 {月名, 日名}
     */
    public static String[] solarToLunar(int year, int month, int day) {
        return AlmanacUtils.solarToLunar(year, month, day);
    }

    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay) {
        return AlmanacUtils.lunarToSolar(lunarYear, lunarMonth, lunarDay);
    }

    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return AlmanacUtils.getLunarMonthDays(lunarYear, lunarMonth);
    }
}
