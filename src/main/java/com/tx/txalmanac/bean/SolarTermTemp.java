/*
 * Scratch holder for finding the current solar term. A caller stores a date and the candidate
 * list, then records the chosen item in currentSolarTerm. year, month and day have setters only,
 * so they cannot be read back through this class. currentSolarTerm is null until it is set.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 计算当前节气时的临时数据：日期、节气列表与算出的当前节气
 */
public class SolarTermTemp {

    private int year;
    private int month;
    private int day;
    private List<SolarTermBgItem> list;
    private SolarTermBgItem currentSolarTerm;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<SolarTermBgItem> getList() {
        return list;
    }

    public void setList(List<SolarTermBgItem> list) {
        this.list = list;
    }

    public SolarTermBgItem getCurrentSolarTerm() {
        return currentSolarTerm;
    }

    public void setCurrentSolarTerm(SolarTermBgItem currentSolarTerm) {
        this.currentSolarTerm = currentSolarTerm;
    }
}
