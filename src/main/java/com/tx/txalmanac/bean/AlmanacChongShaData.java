/*
 * Serializable holder for one day's clash result: a name, a zodiac text with its index, the
 * counterpart it clashes with plus that index, and a direction text. Each field is set on its own
 * through its setter. Nothing keeps a text and its index in agreement, so readers should not
 * assume that they match.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 冲煞：本日生肖冲某生肖，煞某方
 */
public class AlmanacChongShaData implements Serializable {

    /**
     * Pinned so that a serialized copy does not fail to load when only the computed default
     * version would differ.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String shengxiao;
    private int sxIndex;
    private String xiangchong;
    private int xiangchongIndex;
    private String shafang;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    public int getSxIndex() {
        return sxIndex;
    }

    public void setSxIndex(int sxIndex) {
        this.sxIndex = sxIndex;
    }

    public String getXiangchong() {
        return xiangchong;
    }

    public void setXiangchong(String xiangchong) {
        this.xiangchong = xiangchong;
    }

    public int getXiangchongIndex() {
        return xiangchongIndex;
    }

    public void setXiangchongIndex(int xiangchongIndex) {
        this.xiangchongIndex = xiangchongIndex;
    }

    public String getShafang() {
        return shafang;
    }

    public void setShafang(String shafang) {
        this.shafang = shafang;
    }
}
