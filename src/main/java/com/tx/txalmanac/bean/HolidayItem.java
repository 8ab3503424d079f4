/*
 * Mutable holiday row whose short field names mirror the JSON keys. w can be set but has no
 * getter, so of the two week fields only w2 can be read back. l is an int and defaults to 0 when
 * it is absent.
 */
package com.tx.txalmanac.bean;

/**
 * 节日：d 公历日期，j 节日名，l 距今天数，w/w2 星期
 */
public class HolidayItem {

    private String d;
    private String j;
    private int l;
    private String w;
    private String w2;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getW2() {
        return w2;
    }

    public void setW2(String w2) {
        this.w2 = w2;
    }
}
