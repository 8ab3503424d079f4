/*
 * Read-only solar term entry. Callers must parse time themselves, and next is false when the key
 * is absent.
 */
package com.tx.txalmanac.bean;

/**
 * 节气（jieqi.html 接口）：time 为 yyyy-MM-dd HH:mm:ss，next 表示下一个节气
 */
public class JieqiItemBean {

    private String title;
    private String time;
    private boolean next;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public boolean isNext() {
        return next;
    }
}
