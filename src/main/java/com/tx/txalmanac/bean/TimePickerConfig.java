/*
 * Three independent flags, all false by default. A fresh config therefore requests no hour or
 * minute selection and no Today button until the caller turns them on.
 */
package com.tx.txalmanac.bean;

/**
 * 时间选择器选项：是否选时、选分，是否显示“今天”按钮
 */
public class TimePickerConfig {

    private boolean needHour;
    private boolean needMinute;
    private boolean showToday;

    public boolean isNeedHour() {
        return needHour;
    }

    public void setNeedHour(boolean needHour) {
        this.needHour = needHour;
    }

    public boolean isNeedMinute() {
        return needMinute;
    }

    public void setNeedMinute(boolean needMinute) {
        this.needMinute = needMinute;
    }

    public boolean isShowToday() {
        return showToday;
    }

    public void setShowToday(boolean showToday) {
        this.showToday = showToday;
    }
}
