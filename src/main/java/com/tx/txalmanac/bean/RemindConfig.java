/*
 * Two independent flags, both false by default. A fresh config therefore asks for neither an alarm
 * nor a schedule entry until the caller sets one or both.
 */
package com.tx.txalmanac.bean;

/**
 * 计算提醒时间时的选项：是否按闹钟、按日程创建
 */
public class RemindConfig {

    private boolean createNaozhong;
    private boolean createRicheng;

    public boolean isCreateNaozhong() {
        return createNaozhong;
    }

    public void setCreateNaozhong(boolean createNaozhong) {
        this.createNaozhong = createNaozhong;
    }

    public boolean isCreateRicheng() {
        return createRicheng;
    }

    public void setCreateRicheng(boolean createRicheng) {
        this.createRicheng = createRicheng;
    }
}
