/*
 * Stores one year's holiday response as unparsed JSON text, plus the millisecond time it was
 * saved. HolidayDataUtils files the whole bean under a key built from year, so year decides which
 * saved entry a later save replaces.
 */
package com.dh.commonlibrary.bean;

/**
 * 描述：某一年节假日接口返回的 data 数组原文及其保存时间（毫秒），由 HolidayDataUtils 按年份保存
 */
public class JieriJsonBean {

    private int year;
    private String jieriJson;
    private long cacheTime;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getJieriJson() {
        return jieriJson;
    }

    public void setJieriJson(String jieriJson) {
        this.jieriJson = jieriJson;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
