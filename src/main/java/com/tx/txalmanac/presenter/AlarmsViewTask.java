/*
 * Reads the top alarms from the local store on a worker thread, then in onPostExecute passes them
 * to the view with the flag given at construction.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

class AlarmsViewTask implements BackgroundTask<Integer, List<AlarmBean>> {
    final CalendarPresenter2 presenter;
    final boolean val$isShowFragment;

    public AlarmsViewTask(CalendarPresenter2 calendarPresenter2, boolean isShowFragment) {
        presenter =calendarPresenter2;
        val$isShowFragment = isShowFragment;
    }

    @Override
    public List<AlarmBean> doInBackground(Integer integer) {

        // The Integer argument is ignored; the result comes only from LocalDataDao.getTopAlarms().
        return loadLocalAlarmsForView(integer);
    }

    public List<AlarmBean> loadLocalAlarmsForView(Integer integer) {
        return LocalDataDao.getTopAlarms();
    }

    public void deliverAlarmsToView(List<AlarmBean> value) {
        presenter.view.showAlarms(value,val$isShowFragment);
    }

    @Override
    public void onPostExecute(List<AlarmBean> value) {

        deliverAlarmsToView(value);
    }
}
