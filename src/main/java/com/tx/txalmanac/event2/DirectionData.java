/*
 * Groups a ShenFangweiBean from the local almanac data with two string arrays, luckyHours and
 * avoidHours. Arrays are stored and returned as the same references, so a caller that edits a
 * returned array changes the one held here.
 */
package com.tx.txalmanac.event2;

import com.tx.txalmanac.bean.AlmanacLocalData;

public class DirectionData {
    private AlmanacLocalData.DataBean.ShenFangweiBean direction;

    private String[] luckyHours;
    private String[] avoidHours;
    public void setDirection(AlmanacLocalData.DataBean.ShenFangweiBean direction) {
        this.direction = direction;
    }

    public AlmanacLocalData.DataBean.ShenFangweiBean getDirection() {
        return direction;
    }

    public void setLuckyHours(String[] luckyHours) {
        this.luckyHours = luckyHours;
    }

    public String[] getLuckyHours() {
        return luckyHours;
    }

    public void setAvoidHours(String[] avoidHours) {
        this.avoidHours = avoidHours;
    }

    public String[] getAvoidHours() {
        return avoidHours;
    }
}
