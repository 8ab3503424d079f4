/*
 * Numeric codes for the calendar page's two display modes, read through getType: 0 almanac, 1
 * calendar.
 */
package com.tx.txalmanac.enums;

/**
 * 日历页显示模式，黄历为默认（0）
 */
public enum SwitchShowType {
    ALMANAC(0, "黄历"),
    CALENDAR(1, "万年历");
    private int type;
    private String message;

    SwitchShowType(int i, String msg) {
        type = i;
        message = msg;
    }

    public int getType() {
        return type;
    }
}
