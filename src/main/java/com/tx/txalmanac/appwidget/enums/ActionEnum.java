/*
 * Enumerates three calendar actions (previous month, next month, today), each with a fixed int
 * code from 1 to 3 that getType returns.
 */
package com.tx.txalmanac.appwidget.enums;

public enum ActionEnum {
    CALENDAR_LEFT(1, "日历视图-上一个月"),
    CALENDAR_RIGHT(2, "日历视图-下一个月"),
    CALENDAR_TODAY(3, "今天");

    private int type;
    private String message;

    private ActionEnum(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }
}
