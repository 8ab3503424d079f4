/*
 * Serializable holder of four independent strings: a nayin text, one wuxing text each for the stem
 * and the branch, and an explanation. Nothing is computed here, so whoever fills it must set all
 * four.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 五行纳音及天干、地支五行
 */
public class AlmanacWuxingBeanData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String nayin;
    private String wuxingTG;
    private String wuxingDZ;
    /**
     * Free text that stays null when no explanation has been set.
     */
    private String explain;

    public String getNayin() {
        return nayin;
    }

    public void setNayin(String nayin) {
        this.nayin = nayin;
    }

    public String getWuxingTG() {
        return wuxingTG;
    }

    public void setWuxingTG(String wuxingTG) {
        this.wuxingTG = wuxingTG;
    }

    public String getWuxingDZ() {
        return wuxingDZ;
    }

    public void setWuxingDZ(String wuxingDZ) {
        this.wuxingDZ = wuxingDZ;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
