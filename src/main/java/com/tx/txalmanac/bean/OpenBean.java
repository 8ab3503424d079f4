/*
 * Mutable refresh event. alarmId and isOpen matter only when updateType is 1. isOpen is an int
 * flag rather than a boolean. updateType defaults to 0, which matches neither case.
 */
package com.tx.txalmanac.bean;

/**
 * 日程列表刷新事件：updateType 1 为某提醒开关变化（alarmId、isOpen），2 为整表刷新
 */
public class OpenBean {

    private int updateType;
    private int alarmId;
    private int isOpen;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
