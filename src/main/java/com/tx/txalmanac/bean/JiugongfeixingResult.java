/*
 * Holds the year, month and day flying-star values as strings. Unlike the read-only response beans
 * here, it also has setters, so it can be filled field by field in code. Each value stays null
 * until it is set.
 */
package com.tx.txalmanac.bean;

/**
 * 九宫飞星：年、月、日飞星数
 */
public class JiugongfeixingResult {

    private String feixing_year;
    private String feixing_month;
    private String feixing_day;

    public String getFeixing_year() {
        return feixing_year;
    }

    public String getFeixing_month() {
        return feixing_month;
    }

    public String getFeixing_day() {
        return feixing_day;
    }

    public void setFeixing_year(String feixing_year) {
        this.feixing_year = feixing_year;
    }

    public void setFeixing_month(String feixing_month) {
        this.feixing_month = feixing_month;
    }

    public void setFeixing_day(String feixing_day) {
        this.feixing_day = feixing_day;
    }
}
