package com.tx.txalmanac.appwidget.bean;

/**
 * 小工具月历中一个日期格的各视图 id，供 DayCellRenderer 填充
 */
public interface DayCellViews {

    /**
     * 今天的背景，只在今天显示
     */
    int getTodayBgId();

    int getDayTextId();

    int getLunarTextId();

    /**
     * 有日程/节日时的标记
     */
    int getSchemeId();
}
