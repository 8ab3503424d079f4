/*
 * Holds one calendar-view day together with a list of AlarmBean entries; setters store the
 * references as given and getters return them unchanged, with no checks.
 */
package com.tx.txalmanac.event2;

import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.bean.AlarmBean;

import java.util.List;

public class AlarmDay {
    private Calendar day;
    private List<AlarmBean> alarms;

    public void setDay(Calendar day) {
        this.day = day;
    }

    public Calendar getDay() {
        return day;
    }

    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    public List<AlarmBean> getAlarms() {
        return alarms;
    }
}
