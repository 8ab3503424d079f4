/*
 * Holds an AlarmBean and two integers, index and count; the alarm starts null and both integers
 * start at zero until set, and no relation between the three values is enforced.
 */
package com.tx.txalmanac.event2;

import com.tx.txalmanac.bean.AlarmBean;

public class AlarmSlot {
    private AlarmBean alarm;

    private int index;
    private int count;
    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setAlarm(AlarmBean alarm) {
        this.alarm = alarm;
    }

    public AlarmBean getAlarm() {
        return alarm;
    }
}
