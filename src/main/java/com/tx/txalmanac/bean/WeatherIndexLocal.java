/*
 * Mutable row for one life-index tile, filled through setters. iconResId is an int resource id
 * that stays 0 until set. title holds the index name and subTitle its value, and both are null
 * until set.
 */
package com.tx.txalmanac.bean;

/**
 * 天气页的生活指数项：图标、名称与指数值
 */
public class WeatherIndexLocal {

    private int iconResId;
    private String title;
    private String subTitle;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
