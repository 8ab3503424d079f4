/*
 * Formats and parses dates with SimpleDateFormat patterns, computes month lengths and a
 * Monday-based week number, and maps Calendar.DAY_OF_WEEK values to Chinese weekday names. Many
 * public methods only forward to format, formatNow, parse, parseMillis, getWeekInfo, getWeek or
 * getWeekName, so the behaviour lives in those. All work uses the device's default locale and time
 * zone.
 */
package com.dh.commonutilslib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化、解析与星期文字。pattern 为 SimpleDateFormat 格式，如 "yyyy-MM-dd HH:mm"。
 * 星期参数均为 Calendar.DAY_OF_WEEK（1 为周日，7 为周六）。
 */
public class DateUtils {

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_SHORT_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * 当前时间按 pattern 格式化
     */
    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    public static String getCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    /**
     * 按 pattern 解析，失败返回 null
     */
    public static Date parse(String text, String pattern) {
        try {
            // Parsing is lenient by default, so an out-of-range field such as month 13 rolls over
            // into the next year instead of failing; only text that does not fit the pattern gives
            // null.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /**
     * 按 pattern 解析为毫秒时间戳，失败返回 0
     */
    public static long parseMillis(String text, String pattern) {
        Date date = parse(text, pattern);
        // 0 is also the failure value, so a failed parse cannot be told apart from a date at
        // exactly the epoch.
        return date == null ? 0 : date.getTime();
    }

    public static long parseTime(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    public static long stringToMillis(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    /**
     * year 年 month 月（从 1 起）的天数
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields too, so only year, month and day 1 are set: (2024, 2) gives
        // 29 and (2023, 2) gives 28.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * millis 所在日在 year 年中的 {第几天, 第几周}，周从周一开始，1 月 1 日所在周为第 1 周
     */
    public static long[] getWeekInfo(long millis, int year) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, Calendar.JANUARY, 1);
        // Truncating day to midnight matches first, which clear also left at midnight, so the
        // difference covers a whole number of days.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // 四舍五入抵消夏令时造成的整点偏差
        long dayIndex = Math.round((day.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
        // 1 月 1 日之前还有几天属于同一周（周一为 0）
        int offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // If January 1 is a Wednesday, offset is (4 + 5) % 7 = 2, and January 6, a Monday, has
        // dayIndex 5 and week (5 + 2) / 7 + 1 = 2. A millis before January 1 of year gives a day
        // of 0 or less.
        return new long[]{dayIndex + 1, (dayIndex + offset) / 7 + 1};
    }

    public static long[] getWeekAndMonth(long millis, int year) {
        return getWeekInfo(millis, year);
    }

    public static long[] getWeekOfYear(long millis, int year) {
        return getWeekInfo(millis, year);
    }

    public static boolean isWeekend(int dayOfWeek) {
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }

    /**
     * "星期一" 形式
     */
    public static String getWeek(int dayOfWeek) {
        // dayOfWeek must be 1 to 7; any other value throws ArrayIndexOutOfBoundsException.
        return WEEK_NAMES[dayOfWeek - 1];
    }

    public static String getWeekDay(int dayOfWeek) {
        return getWeek(dayOfWeek);
    }

    public static String getWeekDayName(int dayOfWeek) {
        return getWeek(dayOfWeek);
    }

    public static String formatWeekday(int dayOfWeek) {
        return getWeek(dayOfWeek);
    }

    public static String b(int dayOfWeek) {
        return getWeek(dayOfWeek);
    }

    /**
     * "周一" 形式，与重复规则文字 "每周一" 等一致
     */
    public static String getWeekName(int dayOfWeek) {
        // The same 1 to 7 range applies as in getWeek.
        return WEEK_SHORT_NAMES[dayOfWeek - 1];
    }

    public static String getWeekText(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String getWeekShortName(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String getWeekDayLabel(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }
}
