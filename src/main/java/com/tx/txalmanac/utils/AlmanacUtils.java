/*
 * Converts Gregorian dates into almanac values: stems and branches of day, month and year,
 * solar-term months, lunar month and day names, festivals and solar terms. It also maps the
 * almanac ViewPager page index to dates and back. Lunar conversion and festivals are delegated to
 * CalendarUtils, LunarCalendarUtils and LunarCalendar. Solar terms come from
 * SolarTermUtil.getSolarTerms; their strings start with yyyyMMdd and are compared with dates
 * packed the same way, as year*10000+month*100+day. Day counts go through epochDay in UTC, so they
 * do not shift with the device time zone.
 */
package com.tx.txalmanac.utils;

import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.time.LunarCalendarUtils;
import com.haibin.calendarview.LunarCalendar;
import com.haibin.calendarview.SolarTermUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 黄历计算：干支、节气月、农历与公历互转，以及黄历页 ViewPager 的页码与日期换算。
 * 月份参数 month 都从 1 起。节气月序号与黄历库 huanglijx.yue 一致：1 为寅月（立春起），…，11 为子月，12 为丑月。
 */
public class AlmanacUtils {

    public static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    public static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    /**
     * Aliases of the arrays above; they share the same array objects.
     */
    public static final String[] MONTH_NAMES = LUNAR_MONTHS;
    public static final String[] DAY_NAMES = LUNAR_DAYS;

    /**
     * The ten stems; a sexagenary index i is TIAN_GAN[i % 10] followed by DIZHI[i % 12].
     */
    private static final String[] TIAN_GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    /** 地支，自子起；SHENGXIAO 与之一一对应 */
    public static final String[] DIZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] SHENGXIAO = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    public static final String[] DI_ZHI = DIZHI;
    public static final String[] branches = DIZHI;
    public static final String[] zodiacs = SHENGXIAO;
    /** 时辰养生表的键：时辰的地支 */
    public static final String[] yangshengKeys = DIZHI;

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /** 1949-10-01 为甲子日 */
    private static final int[] JIAZI_DAY = {1949, 10, 1};

    // ======================黄历页码====================

    /**
     * 黄历页的第一天 1901-01-01，第 0 页
     */
    public static Calendar getStartCalendar() {
        return dayStart(1901, 1, 1);
    }

    /**
     * 黄历页的最后一天 2098-12-31
     */
    public static Calendar getEndCalendar() {
        return dayStart(2098, 12, 31);
    }

    public static Calendar getBaseCalendar() {
        return getStartCalendar();
    }

    public static long getDayMillis() {
        return DAY_MILLIS;
    }

    /**
     * 第 position 页的日期（0 时）
     */
    public static Calendar getCalendarByPosition(int position) {
        Calendar calendar = getStartCalendar();
        // Adding days through Calendar follows month and leap-year lengths: position 365 gives
        // 1902-01-01, since 1901 has 365 days.
        calendar.add(Calendar.DATE, position);
        return calendar;
    }

    public static Calendar getCalendar(int position) {
        return getCalendarByPosition(position);
    }

    /**
     * 日期所在的页码，即自 1901-01-01 起的天数
     */
    public static int getPosition(Calendar calendar) {
        // Both ends go through epochDay in UTC, so the page does not depend on the hour or time
        // zone of calendar; 1901-01-01 gives 0.
        return (int) (epochDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))
                - epochDay(1901, 1, 1));
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return CalendarUtils.isSameDay(c1, c2);
    }

    // ======================农历====================

    /**
     * 农历 {月名, 日名}，如 {"正月", "初一"}、{"闰四月", "十五"}
     */
    public static String[] getLunarMonthDay(int year, int month, int day) {
        return CalendarUtils.getLunarMonthDay(year, month, day);
    }

    public static String[] solarToLunar(int year, int month, int day) {
        return getLunarMonthDay(year, month, day);
    }

    public static String getLunarMonthText(int year, int month, int day) {
        return getLunarMonthDay(year, month, day)[0];
    }

    public static String getLunarDayText(int year, int month, int day) {
        return getLunarMonthDay(year, month, day)[1];
    }

    /**
     * {农历年份, 月名加日名}，如 {"2024", "正月初一"}
     */
    public static String[] getLunarTexts(int year, int month, int day) {
        String[] lunar = CalendarUtils.solarToLunar(year, month, day);
        return new String[]{lunar[0], lunar[1] + lunar[2]};
    }

    /**
     * 该日所在农历年的生肖
     */
    public static String getShengxiao(int year, int month, int day) {
        return CalendarUtils.getShengxiao(year, month, day);
    }

    /**
     * 农历 lunarYear 年 lunarMonth 月（非闰月）的天数，29 或 30
     */
    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return LunarCalendarUtils.getLunarMonthDays(lunarYear, lunarMonth, false);
    }

    /**
     * 农历 lunarYear 年 lunarMonth 月（非闰月）lunarDay 日的公历 {年, 月, 日}
     */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay) {
        return LunarCalendarUtils.lunarToSolar(lunarYear, lunarMonth, lunarDay, false);
    }

    /**
     * 该日的第一个节日（农历节日在前），没有时为 ""
     */
    public static String getSpecialDay(int year, int month, int day) {
        List<String> festivals = LunarCalendar.getFestivals(year, month, day, null);
        return festivals.isEmpty() ? "" : festivals.get(0);
    }

    // ======================节气====================

    /**
     * 该日交节时为节气名，否则为 ""
     */
    public static String getSolarTerm(int year, int month, int day) {
        // Each term string starts with yyyyMMdd and carries the name after those 8 characters. A
        // prefix match therefore finds the day, and substring(8) gives the name.
        String date = String.format(Locale.US, "%04d%02d%02d", year, month, day);
        for (String term : SolarTermUtil.getSolarTerms(year)) {
            if (term.startsWith(date)) {
                return term.substring(8);
            }
        }
        return "";
    }

    /**
     * 节气月序号（1 为寅月 … 12 为丑月）。terms 为 SolarTermUtil.getSolarTerms(year)：
     * 立春…冬至，最后是当年一月的小寒、大寒；交节当日算入新月
     */
    public static int getMonthIndex(int year, int month, int day, String[] terms) {
        int date = year * 10000 + month * 100 + day;
        // January days before 小寒 still belong to the 子 month begun by the previous December's 大雪,
        // so they give 11. From 小寒 until 立春 it is the 丑 month, 12.
        if (date < termDate(terms[22])) {
            return 11;
        }
        if (date < termDate(terms[0])) {
            return 12;
        }
        // From 立春 on, the month starts at 1 and rises by one for each even-indexed term already
        // reached. A date on or after 清明 but before 立夏 passes terms[2] and terms[4] and gives 3,
        // the 辰 month. A date after 大雪 gives 11.
        int index = 1;
        // 惊蛰、清明 … 大雪为各月的起点
        for (int i = 2; i <= 20; i += 2) {
            if (date >= termDate(terms[i])) {
                index++;
            }
        }
        return index;
    }

    public static int getMonthIndex(int year, int month, int day) {
        // Fetches the year's terms; callers that already hold them can use the four-argument form
        // to avoid computing them again.
        return getMonthIndex(year, month, day, SolarTermUtil.getSolarTerms(year));
    }

    public static int getLunarMonth(int year, int month, int day) {
        return getMonthIndex(year, month, day);
    }

    public static int getGanzhiMonth(int year, int month, int day) {
        return getMonthIndex(year, month, day);
    }

    public static int getHuangliMonth(int year, int month, int day) {
        return getMonthIndex(year, month, day);
    }

    // ======================干支====================

    /**
     * 日干支，如 "甲子"
     */
    public static String getDayGanZhi(int year, int month, int day) {
        // This is the day offset from the 甲子 day, and the double modulo maps days before it into
        // 0..59. The next day gives 1, 乙丑; the day before gives 59, 癸亥.
        long days = epochDay(year, month, day) - epochDay(JIAZI_DAY[0], JIAZI_DAY[1], JIAZI_DAY[2]);
        return ganzhi((int) (((days % 60) + 60) % 60));
    }

    public static String getDayGanzhi(int year, int month, int day) {
        return getDayGanZhi(year, month, day);
    }

    public static String getGanzhiDay(int year, int month, int day) {
        return getDayGanZhi(year, month, day);
    }

    public static String getGanzhi(int year, int month, int day) {
        return getDayGanZhi(year, month, day);
    }

    /**
     * 月干支，monthIndex 为节气月序号（1 为寅月）；月干由年干按五虎遁推出（甲己之年丙作首）
     */
    public static String getMonthGanZhi(int year, int month, int day, int monthIndex) {
        // The year stem comes from the solar-term year, counted so that years ending in 4 are 甲
        // (0).
        int yearGan = (ganzhiYear(year, month, day) - 4) % 10;
        // (yearGan % 5) * 2 + 2 is the stem of the 寅 month: 2 (丙) for 甲 and 己 years, 4 (戊) for 乙
        // and 庚, and so on, with each later month adding one. In a 甲 year, monthIndex 1 gives 丙寅
        // and monthIndex 12 gives 丁丑.
        int gan = ((yearGan % 5) * 2 + 2 + monthIndex - 1) % 10;
        // The branch is one past the index, modulo 12, because month 1 is 寅: index 11 gives 子 and
        // 12 gives 丑.
        return TIAN_GAN[gan] + DIZHI[(monthIndex + 1) % 12];
    }

    public static String getMonthGanzhi(int year, int month, int day) {
        return getMonthGanZhi(year, month, day, getMonthIndex(year, month, day));
    }

    /**
     * {干支纪年的年份, 年干支}，年以立春为界，如 2024-02-04 起为 {"2024", "甲辰"}
     */
    public static String[] getYearGanZhiArr(int year, int month, int day) {
        int y = ganzhiYear(year, month, day);
        // 1984 gives index 0, 甲子, and 1985 gives 1, 乙丑; the double modulo keeps years before 4 in
        // range.
        return new String[]{String.valueOf(y), ganzhi(((y - 4) % 60 + 60) % 60)};
    }

    public static String[] getYearInfo(int year, int month, int day) {
        return getYearGanZhiArr(year, month, day);
    }

    public static String getYearGanzhi(int year, int month, int day) {
        return getYearGanZhiArr(year, month, day)[1];
    }

    // ======================内部====================

    /**
     * 干支纪年的年份：立春（含当日）之前算上一年
     */
    private static int ganzhiYear(int year, int month, int day) {
        int date = year * 10000 + month * 100 + day;
        // Only 立春 of the same year is compared, so every date in January and early February before
        // it falls back a year.
        return date < termDate(SolarTermUtil.getSolarTerms(year)[0]) ? year - 1 : year;
    }

    private static String ganzhi(int index) {
        return TIAN_GAN[index % 10] + DIZHI[index % 12];
    }

    private static int termDate(String term) {
        // Parses the leading yyyyMMdd of a term string into the same packed form used for dates.
        return Integer.parseInt(term.substring(0, 8));
    }

    private static Calendar dayStart(int year, int month, int day) {
        // The local time zone and cleared fields give midnight of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * 自 1970-01-01 起的天数（与时区、夏令时无关）
     */
    private static long epochDay(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, month - 1, day);
        // UTC midnight is a whole number of days from the epoch, so the division is exact, also
        // for dates before 1970, which give negative counts.
        return utc.getTimeInMillis() / DAY_MILLIS;
    }
}
