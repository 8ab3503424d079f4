/*
 * Callback reporting a changed AlarmBean together with its list position.
 */
package com.tx.txalmanac.header;

import com.tx.txalmanac.bean.AlarmBean;

public interface AlarmListener {
    void onAlarmChanged(AlarmBean alarmBean, int position);
}
