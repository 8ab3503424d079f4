/*
 * Mutable holder for one day's card: a lunar date string, a message, a yi string array, a title
 * and an image reference, each set independently by the producer.
 */
package com.tx.txalmanac.bean;

/**
 * 每日一签：农历月日、寄语、宜，以及背景图
 */
public class DayMsgBean {

    private String lunarMonthDayString;
    private String message;
    /**
     * A plain array, not a list: getYi returns the same array, so changing its elements changes
     * this bean.
     */
    private String[] yi;
    private String title;
    private String image;

    public String getLunarMonthDayString() {
        return lunarMonthDayString;
    }

    public void setLunarMonthDayString(String lunarMonthDayString) {
        this.lunarMonthDayString = lunarMonthDayString;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String[] getYi() {
        return yi;
    }

    public void setYi(String[] yi) {
        this.yi = yi;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
