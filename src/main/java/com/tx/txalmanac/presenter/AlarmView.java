/*
 * Declares view callbacks for AlarmPresenterImpl: onAlarmsSynced on request error, and
 * onAlarmSyncFinished after the background sync.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmBean;

import java.util.List;

public interface AlarmView extends BaseView {
    void onAlarmsSynced(int code, String message, List<AlarmBean> alarmList, int alarmType);

    void onAlarmSyncFinished();
}
