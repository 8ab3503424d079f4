/*
 * Mutable result filled through setters after a lunar-to-solar conversion. Year, month and day are
 * numbers on the solar side, while the two lunar fields hold display names rather than numbers.
 */
package com.tx.txalmanac.bean;

/**
 * 农历转换后的公历年月日及农历月、日名称
 */
public class FormatSolarBean {

    /**
     * All three ints default to 0, so a bean that was never filled reads as 0/0/0 rather than a
     * valid date.
     */
    private int year;
    private int month;
    private int day;
    private String lunarMonth;
    private String lunarDay;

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

    public String getLunarMonth() {
        return lunarMonth;
    }

    public void setLunarMonth(String lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }
}
