/*
 * Mutable bundle describing one day's two-hour periods. Four string lists hold the fortune,
 * five-element, stem-branch and hour labels. shichenPosition is an int that marks the selected
 * period, and almanacCurrentShiChenYJ carries that period's details. yangshengMap is created empty
 * with the bean and has no setter, so entries are added through getYangshengMap() directly.
 */
package com.tx.txalmanac.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某日十二时辰吉凶及当前选中的时辰，yangshengMap 以地支为键
 */
public class ShichenJXBean {

    /**
     * Set but never read back through this class.
     */
    private String yearMonthDay;
    private List<String> jx;
    private List<String> wuxing;
    private List<String> shichen_ganzhi;
    private List<String> shichenHour;
    private AlmanacCurrentShiChenYJ almanacCurrentShiChenYJ;
    /**
     * Defaults to 0 until setShichenPosition is called.
     */
    private int shichenPosition;
    /**
     * Created eagerly so getYangshengMap() never returns null. The live map is returned, so a put
     * on it changes this bean.
     */
    private Map<String, YangshenBean> yangshengMap = new HashMap<>();

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public List<String> getJx() {
        return jx;
    }

    public void setJx(List<String> jx) {
        this.jx = jx;
    }

    public List<String> getWuxing() {
        return wuxing;
    }

    public void setWuxing(List<String> wuxing) {
        this.wuxing = wuxing;
    }

    public List<String> getShichen_ganzhi() {
        return shichen_ganzhi;
    }

    public void setShichen_ganzhi(List<String> shichen_ganzhi) {
        this.shichen_ganzhi = shichen_ganzhi;
    }

    public List<String> getShichenHour() {
        return shichenHour;
    }

    public void setShichenHour(List<String> shichenHour) {
        this.shichenHour = shichenHour;
    }

    public AlmanacCurrentShiChenYJ getAlmanacCurrentShiChenYJ() {
        return almanacCurrentShiChenYJ;
    }

    public void setAlmanacCurrentShiChenYJ(AlmanacCurrentShiChenYJ almanacCurrentShiChenYJ) {
        this.almanacCurrentShiChenYJ = almanacCurrentShiChenYJ;
    }

    public int getShichenPosition() {
        return shichenPosition;
    }

    public void setShichenPosition(int shichenPosition) {
        this.shichenPosition = shichenPosition;
    }

    public Map<String, YangshenBean> getYangshengMap() {
        return yangshengMap;
    }
}
