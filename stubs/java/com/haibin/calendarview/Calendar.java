/*
 * Stand-in for com.haibin.calendarview.Calendar of the CalendarView library (huanghaibin, customised
 * build), which no reachable registry serves: the day bean a CalendarView shows. It carries the
 * date, the lunar text worked out by LunarCalendar, and the marks (schemes) the app sets on it.
 */
package com.haibin.calendarview;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the date, the current-month and current-day flags, the lunar text and the scheme
 * fields; the library's bean also holds week, leap-year, solar-term, festival and lunar-date
 * fields, which this stub does not have.
 */
public class Calendar {

    private int year;
    private int month;//1-12
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    /** 格子里农历一行的文字：节日、节气或农历日 */
    String lunar = "";
    /** lunar 显示的是节气 */
    boolean showJieQi;
    /** lunar 显示的是节日 */
    boolean showJieRi;
    /** 公历节日名，app 放进 LunarCalendar.CALENDAR_CACHE 的节日表用它 */
    String gregorianFestival;
    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getLunar() {
        return lunar;
    }

    public boolean isShowJieQi() {
        return showJieQi;
    }

    public boolean isShowJieRi() {
        return showJieRi;
    }

    public void setGregorianFestival(String gregorianFestival) {
        this.gregorianFestival = gregorianFestival;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    public void addScheme(int type, int color, String scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(new Scheme(type, color, scheme));
    }

    public boolean hasScheme() {
        return (schemes != null && schemes.size() != 0) || !TextUtils.isEmpty(scheme);
    }

    /** 同年同月同日即相等 */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /**
     * 一个标记：类型、颜色、文字
     */
    public static final class Scheme {
        final int type;
        final int schemeColor;
        final String scheme;

        Scheme(int type, int color, String scheme) {
            this.type = type;
            this.schemeColor = color;
            this.scheme = scheme;
        }
    }
}
