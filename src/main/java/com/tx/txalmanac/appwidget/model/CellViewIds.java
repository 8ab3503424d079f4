/*
 * Another DayCellViews holder for one day cell: the cell layout id doubles as the today
 * background, and the festival view id is returned as the scheme mark. It shares its simple name
 * with the bean package's CellViewIds, so code needing both must spell one out in full. Ids left
 * unset stay 0.
 */
package com.tx.txalmanac.appwidget.model;

import com.tx.txalmanac.appwidget.bean.DayCellViews;

/**
 * 带日程的日历小工具一个日期格的视图 id：格子背景、公历日、农历、节日标记
 */
public class CellViewIds implements DayCellViews {

    private int cellLayoutId;
    private int dayViewId;
    private int lunarViewId;
    private int festivalViewId;

    public void setCellLayoutId(int cellLayoutId) {
        this.cellLayoutId = cellLayoutId;
    }

    public void setDayViewId(int dayViewId) {
        this.dayViewId = dayViewId;
    }

    public void setLunarViewId(int lunarViewId) {
        this.lunarViewId = lunarViewId;
    }

    public void setFestivalViewId(int festivalViewId) {
        this.festivalViewId = festivalViewId;
    }

    @Override
    public int getTodayBgId() {
        return cellLayoutId;
    }

    @Override
    public int getDayTextId() {
        return dayViewId;
    }

    @Override
    public int getLunarTextId() {
        return lunarViewId;
    }

    @Override
    public int getSchemeId() {
        return festivalViewId;
    }
}
