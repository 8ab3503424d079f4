/*
 * Callback reporting an AlarmBean whose on/off state changed, with the new state.
 */
package com.tx.txalmanac.header;

import com.tx.txalmanac.bean.AlarmBean;

public interface AlarmToggleListener {
    void onAlarmToggled(AlarmBean alarmBean, boolean isOpen);
}
