/*
 * Holds one repeat option for an alarm: its text and whether it is currently selected, both plain
 * fields set from outside.
 */
package com.tx.txalmanac.bean;

/**
 * 闹钟重复选项
 */
public class AlarmRepeatBean {

    private String repeat;
    private boolean isSelected;

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
