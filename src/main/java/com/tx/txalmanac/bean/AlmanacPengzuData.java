/*
 * Serializable holder for two Pengzu sayings, each split into a name and a value (tgName/tgValue,
 * dzName/dzValue). It also carries a separate tvText that nothing here derives from the other
 * four, so tvText must be set explicitly.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 彭祖百忌：天干一句、地支一句
 */
public class AlmanacPengzuData implements Serializable {

    /**
     * Pinned so that instances stored or passed around keep deserializing across compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private String tgName;
    private String tgValue;
    private String dzName;
    private String dzValue;
    private String tvText;

    public String getTgName() {
        return tgName;
    }

    public void setTgName(String tgName) {
        this.tgName = tgName;
    }

    public String getTgValue() {
        return tgValue;
    }

    public void setTgValue(String tgValue) {
        this.tgValue = tgValue;
    }

    public String getDzName() {
        return dzName;
    }

    public void setDzName(String dzName) {
        this.dzName = dzName;
    }

    public String getDzValue() {
        return dzValue;
    }

    public void setDzValue(String dzValue) {
        this.dzValue = dzValue;
    }

    public String getTvText() {
        return tvText;
    }

    public void setTvText(String tvText) {
        this.tvText = tvText;
    }
}
