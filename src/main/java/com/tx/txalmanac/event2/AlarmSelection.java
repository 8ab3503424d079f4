/*
 * Carries a single AlarmBean reference, null until setAlarm stores one.
 */
package com.tx.txalmanac.event2;

import com.tx.txalmanac.bean.AlarmBean;

public class AlarmSelection {
    private AlarmBean alarm;

    public void setAlarm(AlarmBean alarm) {
        this.alarm = alarm;
    }

    public AlarmBean getAlarm() {
        return alarm;
    }
}
