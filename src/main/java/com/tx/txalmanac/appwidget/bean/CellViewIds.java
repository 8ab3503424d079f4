/*
 * Stores the four view ids of one day cell and serves them through DayCellViews: cellId is the
 * today background, textId the day number, subTextId the lunar text and markId the scheme mark.
 * Each id stays 0 until its setter is called.
 */
package com.tx.txalmanac.appwidget.bean;

/**
 * 日历小工具一个日期格的视图 id：格子背景、公历日、农历、标记
 */
public class CellViewIds implements DayCellViews {

    private int cellId;
    private int textId;
    private int subTextId;
    private int markId;

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public void setSubTextId(int subTextId) {
        this.subTextId = subTextId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    @Override
    public int getTodayBgId() {
        return cellId;
    }

    @Override
    public int getDayTextId() {
        return textId;
    }

    @Override
    public int getLunarTextId() {
        return subTextId;
    }

    @Override
    public int getSchemeId() {
        return markId;
    }
}
