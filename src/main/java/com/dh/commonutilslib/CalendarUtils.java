/*
 * Turns dates, hours and compass bearings into traditional Chinese labels by table lookup. Lunar
 * dates come from LunarCalendarUtils.solarToLunar as an int array whose indices 0, 1, 2 and 3 are
 * read here as year, month (from 1), day (from 1) and a leap flag equal to 1; monthName and
 * dayName turn that array into text. Bearings go through mountainIndex, which maps a degree onto
 * one of 24 sectors that index both the mountain table and, grouped by three, the trigram table.
 */
package com.dh.commonutilslib;

import com.dh.commonutilslib.time.LunarCalendarUtils;

import java.util.Calendar;

/**
 * 农历、时辰、星座、罗盘方位
 */
public class CalendarUtils {

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    // 二十四山，自正北（子）起顺时针，每山 15°
    private static final String[] MOUNTAINS = {"子", "癸", "丑", "艮", "寅", "甲", "卯", "乙", "辰", "巽", "巳", "丙",
            "午", "丁", "未", "坤", "申", "庚", "酉", "辛", "戌", "乾", "亥", "壬"};
    // 八卦，自正北（坎：壬子癸）起顺时针，每卦三山
    private static final String[] TRIGRAMS = {"坎", "艮", "震", "巽", "离", "坤", "兑", "乾"};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    // 每月中下一个星座开始的日子
    private static final int[] CONSTELLATION_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 公历月日（month 从 1 起）对应的星座，如 3 月 21 日为 "白羊座"
     */
    public static String getConstellation(int month, int day) {
        // The 13th entry repeats Capricorn so December dates on or after the 22nd map to index 12.
        // January 10 is before the 20th and gives index 0; March 21 is not before the 21st and
        // gives index 3, Aries.
        return CONSTELLATIONS[day < CONSTELLATION_START_DAYS[month - 1] ? month - 1 : month];
    }

    /**
     * 公历日期（month 从 1 起）的农历 {年, 月, 日}：年为农历年份数字，月如 "正月"、"闰四月"、"腊月"，日如 "初一"
     */
    public static String[] solarToLunar(int year, int month, int day) {
        int[] lunar = LunarCalendarUtils.solarToLunar(year, month, day);
        // The year is returned as its plain number, not as a sexagenary name.
        return new String[]{String.valueOf(lunar[0]), monthName(lunar), dayName(lunar)};
    }

    public static String[] getLunarDateParts(int year, int month, int day) {
        return solarToLunar(year, month, day);
    }

    /**
     * 农历 {月, 日}，如 {"正月", "初一"}
     */
    public static String[] getLunarMonthDay(int year, int month, int day) {
        int[] lunar = LunarCalendarUtils.solarToLunar(year, month, day);
        return new String[]{monthName(lunar), dayName(lunar)};
    }

    public static String[] getLunarDate(int year, int month, int day) {
        return getLunarMonthDay(year, month, day);
    }

    /**
     * 该日所在农历年的生肖，如 2024-02-10 为 "龙"
     */
    public static String getShengxiao(int year, int month, int day) {
        // 农历年份减 4 除以 12 的余数为生肖序号，如 2020 年为 0（鼠）
        return ANIMALS[(LunarCalendarUtils.solarToLunar(year, month, day)[0] - 4) % 12];
    }

    /**
     * 小时（0-23）所在时辰的地支，23 点与 0 点为 "子"
     */
    public static String getShichen(int hour) {
        // Each shichen spans two hours starting at odd hours, so adding 1 before halving moves
        // 23:00 into the next group: hour 23 gives 24 / 2 = 12, which % 12 wraps to 0, 子; hour 1
        // gives 1, 丑.
        return BRANCHES[(hour + 1) / 2 % 12];
    }

    /**
     * 小时所在时辰的序号：子 1、丑 2 … 戌 11，亥为 0
     */
    public static int getShichenIndex(int hour) {
        // Uses the same grouping as getShichen, shifted by one and wrapped: hour 0 gives (0 + 1) %
        // 12 = 1 for 子, and hour 21 gives (11 + 1) % 12 = 0 for 亥.
        return ((hour + 1) / 2 % 12 + 1) % 12;
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        // Only year and day of year are compared, each read in that calendar's own time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 罗盘朝向 degree（0 为正北，顺时针）对应的 {坐, 向} 两山，如 0° 为 {"午", "子"}
     */
    public static String[] getPositionParts(float degree) {
        int index = mountainIndex(degree);
        // The sitting mountain is the one directly opposite the facing one, 12 sectors or 180°
        // away.
        return new String[]{MOUNTAINS[(index + 12) % 24], MOUNTAINS[index]};
    }

    /**
     * 罗盘朝向 degree 所在的 {山, 卦}，如 0° 为 {"子", "坎"}
     */
    public static String[] getSubtitleParts(float degree) {
        int index = mountainIndex(degree);
        // Adding 1 before dividing by 3 wraps 壬 (index 23) to 0, so it joins 子 and 癸 under 坎.
        // Index 3 (艮) gives 4 / 3 = 1, which is 艮.
        return new String[]{MOUNTAINS[index], TRIGRAMS[(index + 1) % 24 / 3]};
    }

    private static int mountainIndex(float degree) {
        // Adding 7.5 centres each 15° sector on its mountain, so 子 covers 352.5° up to 7.5°.
        // degree % 360 is negative for negative input, and adding 360 brings it back into range:
        // -10 gives (350 + 7.5) / 15 = 23.8, floor 23, which is 壬.
        return (int) Math.floor((degree % 360 + 360 + 7.5) / 15) % 24;
    }

    private static String monthName(int[] lunar) {
        String name = LUNAR_MONTHS[lunar[1] - 1];
        // When lunar[3] is 1 the month is a leap month, and the name gets the 闰 prefix.
        return lunar[3] == 1 ? "闰" + name : name;
    }

    private static String dayName(int[] lunar) {
        return LUNAR_DAYS[lunar[2] - 1];
    }
}
