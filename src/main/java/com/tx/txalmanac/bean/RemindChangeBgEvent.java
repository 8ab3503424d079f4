/*
 * Wraps the AlarmBean whose background changed. The reference is fixed at construction, since
 * there is no setter.
 */
package com.tx.txalmanac.bean;

/**
 * 提醒背景图更换的事件
 */
public class RemindChangeBgEvent {

    private AlarmBean alarmBean;

    public RemindChangeBgEvent(AlarmBean alarmBean) {
        this.alarmBean = alarmBean;
    }

    public AlarmBean getAlarmBean() {
        return alarmBean;
    }
}
