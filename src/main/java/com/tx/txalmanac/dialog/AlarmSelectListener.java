/*
 * Callback interface that hands over the AlarmBean chosen in an alarm selection.
 */
package com.tx.txalmanac.dialog;

import com.tx.txalmanac.bean.AlarmBean;

public interface AlarmSelectListener {
    void onAlarmSelected(AlarmBean currentAlarm);
}
