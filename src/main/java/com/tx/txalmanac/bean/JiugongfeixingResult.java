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
}
