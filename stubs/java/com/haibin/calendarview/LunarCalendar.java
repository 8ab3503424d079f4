/*
 * Stand-in for com.haibin.calendarview.LunarCalendar of the CalendarView library (huanghaibin,
 * customised build), which no reachable registry serves: fills a day bean with its lunar text,
 * festivals and solar term. The lunar date comes from the lunar month table of
 * com.dh.commonutilslib.time.LunarCalendarUtils, as in com.dh.commonutilslib.CalendarUtils;
 * the solar terms from SolarTermUtil. CALENDAR_CACHE holds, per year, the festival list the
 * app loads from its server (beans carrying a gregorianFestival); those names count as festivals
 * of their day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.text.TextUtils;

import com.dh.commonutilslib.time.LunarCalendarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LunarCalendar {

    /** 按年缓存的节日表 */
    public static final Map<Integer, List<Calendar>> CALENDAR_CACHE =
            Collections.synchronizedMap(new HashMap<Integer, List<Calendar>>());

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /** 农历节日，键为农历月名加日名 */
    private static final String[][] TRADITION_FESTIVALS = {{"正月初一", "春节"}, {"正月十五", "元宵节"},
            {"二月初二", "龙抬头"}, {"五月初五", "端午节"}, {"七月初七", "七夕"}, {"七月十五", "中元节"},
            {"八月十五", "中秋节"}, {"九月初九", "重阳节"}, {"腊月初八", "腊八节"}, {"腊月廿三", "小年"}};

    /** 公历节日，键为 MMdd */
    private static final String[][] GREGORIAN_FESTIVALS = {{"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"},
            {"0312", "植树节"}, {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"}, {"0701", "建党节"},
            {"0801", "建军节"}, {"0910", "教师节"}, {"1001", "国庆节"}, {"1225", "圣诞节"}};

    /**
     * 原库在此从资源读入农历与节日的名称表；这里的表写在代码里，无需加载
     */
    public static void init(Context context) {
    }

    /**
     * 按日期补全 calendar 的农历文字：有节日时为第一个节日，否则有节气时为节气，
     * 否则为农历日（初一时为月名，如 "正月"、"闰四月"）
     */
    public static void setupLunarCalendar(Calendar calendar) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        String[] lunar = lunarMonthDay(year, month, day);
        List<String> festivals = getFestivals(year, month, day, lunar);
        String solarTerm = SolarTermUtil.getSolarTerm(year, month, day);
        calendar.showJieRi = !festivals.isEmpty();
        calendar.showJieQi = !calendar.showJieRi && !solarTerm.isEmpty();
        if (calendar.showJieRi) {
            calendar.lunar = festivals.get(0);
        } else if (calendar.showJieQi) {
            calendar.lunar = solarTerm;
        } else {
            calendar.lunar = "初一".equals(lunar[1]) ? lunar[0] : lunar[1];
        }
    }

    /**
     * 公历某日（month 从 1 起）的节日名：农历节日与除夕在前，其后是公历节日和
     * CALENDAR_CACHE 中该年节日表里这一天的节日，重名只留一个。
     * lunarMonthDay 为该日的农历 {月名, 日名}，传 null 时在此算出。
     */
    public static List<String> getFestivals(int year, int month, int day, String[] lunarMonthDay) {
        if (lunarMonthDay == null) {
            lunarMonthDay = lunarMonthDay(year, month, day);
        }
        List<String> festivals = new ArrayList<>();
        String lunarKey = lunarMonthDay[0] + lunarMonthDay[1];
        for (String[] festival : TRADITION_FESTIVALS) {
            if (festival[0].equals(lunarKey)) {
                festivals.add(festival[1]);
            }
        }
        // 除夕：腊月的最后一天，即次日为正月初一
        if ("腊月".equals(lunarMonthDay[0]) && ("廿九".equals(lunarMonthDay[1]) || "三十".equals(lunarMonthDay[1]))) {
            java.util.Calendar next = java.util.Calendar.getInstance();
            next.clear();
            next.set(year, month - 1, day + 1);
            String[] nextLunar = lunarMonthDay(next.get(java.util.Calendar.YEAR),
                    next.get(java.util.Calendar.MONTH) + 1, next.get(java.util.Calendar.DATE));
            if ("正月".equals(nextLunar[0]) && "初一".equals(nextLunar[1])) {
                festivals.add("除夕");
            }
        }
        String gregorianKey = String.format(java.util.Locale.US, "%02d%02d", month, day);
        for (String[] festival : GREGORIAN_FESTIVALS) {
            if (festival[0].equals(gregorianKey)) {
                festivals.add(festival[1]);
            }
        }
        List<Calendar> cached = CALENDAR_CACHE.get(year);
        if (cached != null) {
            for (Calendar c : cached) {
                if (c.getYear() == year && c.getMonth() == month && c.getDay() == day
                        && !TextUtils.isEmpty(c.gregorianFestival) && !festivals.contains(c.gregorianFestival)) {
                    festivals.add(c.gregorianFestival);
                }
            }
        }
        return festivals;
    }

    /**
     * 公历日期（month 从 1 起）的农历 {月名, 日名}，如 {"闰四月", "初一"}
     */
    private static String[] lunarMonthDay(int year, int month, int day) {
        int[] lunar = LunarCalendarUtils.solarToLunar(year, month, day);
        String monthName = LUNAR_MONTHS[lunar[1] - 1];
        return new String[]{lunar[3] == 1 ? "闰" + monthName : monthName, LUNAR_DAYS[lunar[2] - 1]};
    }
}
