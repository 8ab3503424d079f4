/*
 * Holds one zodiac card's name, image resource id and date-range text, each filled through its own
 * setter and never validated.
 */
package com.tx.txalmanac.bean;

/**
 * 星座卡片：名称、图片、日期范围
 */
public class XingZuoBean {

    private String name;
    private int imageResId;
    private String time;

    public void setName(String name) {
        this.name = name;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
