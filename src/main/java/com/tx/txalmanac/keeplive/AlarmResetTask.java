/*
 * Recomputes and reschedules every stored alarm of types 1, 2, 5, 4 and 7 on a background thread,
 * in that order. Each alarm gets its remind time recomputed with a fresh default RemindConfig, is
 * saved through LocalDataDao, and is scheduled with an action string tied to its type. Only the
 * type-1 pass checks whether an alarm's open state changed. The resulting flag is returned to
 * onResult, which refreshes the widget only when it is true.
 */
package com.tx.txalmanac.keeplive;

import android.content.Context;

import com.dh.commonutilslib.callback.BackgroundTask;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Iterator;
import java.util.List;

class AlarmResetTask implements BackgroundTask<Integer, Boolean> {
    final KeepAliveManager manager;
    /**
     * Used both for scheduling each alarm and for the widget update in onResult.
     */
    final Context context;

    AlarmResetTask(final KeepAliveManager manager, final Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(Integer integer) {
        // Only the type-1 loop sets this, so a change of open state in any later type never
        // triggers the widget refresh.
        boolean isChanged = false;
        List<AlarmBean> list = LocalDataDao.getAlarmsByType(1);
        Iterator localIterator = list.iterator();
        // Each pass handles one type-1 alarm. Once that iterator is empty, the branch below runs
        // the other four types once each and then breaks out.
        while (true) {
            AlarmBean localAlarmBean;
            if (!localIterator.hasNext()) {
                list = LocalDataDao.getAlarmsByType(2);
                localIterator = list.iterator();
                while (localIterator.hasNext()) {
                    localAlarmBean = (AlarmBean) localIterator.next();
                    // The creation time is the base for the recomputed remind time, and the
                    // default config is used because no stored config is loaded.
                    AlarmUtil.computeRemindTimeWithConfig(localAlarmBean, localAlarmBean.getCreateTime(), new RemindConfig());
                    LocalDataDao.updateAlarm(localAlarmBean, localAlarmBean.getId());
                    AlarmUtil.scheduleAlarm(this.context, localAlarmBean, "com.tx.txalmanac.jinianri");
                }
                list = LocalDataDao.getAlarmsByType(5);
                localIterator = list.iterator();
                while (localIterator.hasNext()) {
                    localAlarmBean = (AlarmBean) localIterator.next();
                    AlarmUtil.computeRemindTimeWithConfig(localAlarmBean, localAlarmBean.getCreateTime(), new RemindConfig());
                    LocalDataDao.updateAlarm(localAlarmBean, localAlarmBean.getId());
                    AlarmUtil.scheduleAlarm(this.context, localAlarmBean, "com.tx.txalmanac.birthday");
                }
                list = LocalDataDao.getAlarmsByType(4);
                localIterator = list.iterator();
                while (localIterator.hasNext()) {
                    localAlarmBean = (AlarmBean) localIterator.next();
                    AlarmUtil.computeRemindTimeWithConfig(localAlarmBean, localAlarmBean.getCreateTime(), new RemindConfig());
                    LocalDataDao.updateAlarm(localAlarmBean, localAlarmBean.getId());
                    AlarmUtil.scheduleAlarm(this.context, localAlarmBean, "com.tx.txalmanac_alarmclock");
                }
                list = LocalDataDao.getAlarmsByType(7);
                localIterator = list.iterator();
                while (localIterator.hasNext()) {
                    localAlarmBean = (AlarmBean) localIterator.next();
                    AlarmUtil.computeRemindTimeWithConfig(localAlarmBean, localAlarmBean.getCreateTime(), new RemindConfig());
                    LocalDataDao.updateAlarm(localAlarmBean, localAlarmBean.getId());
                    AlarmUtil.scheduleAlarm(this.context, localAlarmBean, "com.tx.txalmanac.daiban");
                }
                break;
            }
            localAlarmBean = (AlarmBean) localIterator.next();
            // Read before the recompute and save, so the comparison below can tell whether those
            // steps changed the open state.
            int old = localAlarmBean.getIsOpen();
            AlarmUtil.computeRemindTimeWithConfig(localAlarmBean, localAlarmBean.getCreateTime(), new RemindConfig());
            // Saved before scheduling, so the stored row already holds the recomputed time when
            // the alarm is scheduled.
            LocalDataDao.updateAlarm(localAlarmBean, localAlarmBean.getId());
            // Once true, the flag stays true. For example, three alarms where only the second one
            // toggles still return true.
            if (!isChanged && old != localAlarmBean.getIsOpen()) {
                isChanged = true;
            }
            AlarmUtil.scheduleAlarm(this.context, localAlarmBean, "com.tx.txalmanac.richeng");
        }
        return isChanged;
    }

    @Override
    public void onResult(Boolean isChanged) {
        if (isChanged) {
            // A change in open state is what refreshes the widget. Rescheduling alone does not.
            AlarmUtil.notifyWidgetUpdate(this.context);
        }
    }
}
