/*
 * Runs when a user session is restored. It reads the alarms stored under uid 0 and uploads them
 * through syncAlarms when any exist. When none exist, it goes straight to a local or remote reload
 * chosen by "remind_flag".
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

class LocalAlarmsTask implements BackgroundTask<Integer, List<AlarmBean>> {
    final CalendarPresenter2 presenter;
    final boolean val$isShowFragment;

    public LocalAlarmsTask(CalendarPresenter2 calendarPresenter2, boolean isShowFragment) {
        presenter = calendarPresenter2;
        val$isShowFragment = isShowFragment;
    }

    @Override
    public List<AlarmBean> doInBackground(Integer integer) {

        return loadLocalAlarmList(integer);
    }

    public List<AlarmBean> loadLocalAlarmList(Integer integer) {
        return LocalDataDao.getAlarmsByUid(0);
    }

    public void deliverLocalAlarms(List<AlarmBean> value) {

        // null and empty lists take the same route, so an empty store never triggers an upload.
        if (value == null || value.size() == 0) {
            if (SpUtils.getInstance().getInt("remind_flag") == 1) {
                presenter.loadLocalAlarms(val$isShowFragment);
            } else {
                presenter.loadRemoteAlarms(val$isShowFragment);
            }
        } else {
            // After the upload, AlarmSyncCallback and AlarmSaveTask replace these uid-0 records
            // with the server response and reload.
            presenter.syncAlarms(value, val$isShowFragment);
        }
    }

    @Override
    public void onPostExecute(List<AlarmBean> value) {

        deliverLocalAlarms(value);
    }
}
