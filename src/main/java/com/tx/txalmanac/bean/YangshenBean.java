/*
 * Plain holder for one period's health advice: the organ string plus the two advice strings, each
 * read and written through a matching getter and setter.
 */
package com.tx.txalmanac.bean;

/**
 * 时辰养生：当令器官与宜、忌
 */
public class YangshenBean {

    private String qiguan;
    private String yi;
    private String ji;

    public String getQiguan() {
        return qiguan;
    }

    public void setQiguan(String qiguan) {
        this.qiguan = qiguan;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }
}
