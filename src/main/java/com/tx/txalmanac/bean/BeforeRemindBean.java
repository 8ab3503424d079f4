/*
 * Holds a rule label and an int lead time; being an int, the lead time cannot exceed 2147483647.
 */
package com.tx.txalmanac.bean;

/**
 * 提前提醒规则：名称与提前的毫秒数
 */
public class BeforeRemindBean {

    private String beforeRule;
    private int beforTime;

    public void setBeforeRule(String beforeRule) {
        this.beforeRule = beforeRule;
    }

    public int getBeforTime() {
        return beforTime;
    }

    public void setBeforTime(int beforTime) {
        this.beforTime = beforTime;
    }
}
