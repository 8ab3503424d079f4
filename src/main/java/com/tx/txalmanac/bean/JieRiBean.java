/*
 * Read-only home-page holiday entry. Every field is a String, including the counts l and num, so
 * any numeric use needs parsing, and a missing key gives null, not 0.
 */
package com.tx.txalmanac.bean;

/**
 * 首页节假日条目：j 名称，d 日期，w 星期，l 距今天数，num 放假天数，day 放假时间
 */
public class JieRiBean {

    private String j;
    private String d;
    private String w;
    private String l;
    private String num;
    private String day;

    public String getJ() {
        return j;
    }

    public String getD() {
        return d;
    }

    public String getW() {
        return w;
    }

    public String getL() {
        return l;
    }

    public String getNum() {
        return num;
    }

    public String getDay() {
        return day;
    }
}
