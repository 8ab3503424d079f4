/*
 * First step of the alarm sync. On a background thread it gathers the local alarms of the
 * logged-in uid and of uid 0 and runs AlarmUtil.cleanAlarmListFiles on them. It then uploads them
 * and registers the request with UserPresenter2.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.ThreadTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

import rx.Subscription;

class SyncAlarmsTask implements ThreadTask<List<AlarmBean>, Integer> {
    final UserPresenter2 presenter;

    SyncAlarmsTask(UserPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<AlarmBean> doInBackground(Integer integer) {
        List<AlarmBean> alarms = null;

        // The list from the first query is extended in place with the uid-0 alarms. Any exception
        // in these steps leaves the result null.
        try {
            alarms = LocalDataDao.getAlarmsByUid(UserSession.getInstance().getUser().getUid());
            alarms.addAll(LocalDataDao.getAlarmsByUid(0));
            AlarmUtil.cleanAlarmListFiles(alarms);
        } catch (Exception e) {
            alarms = null;
        }
        return alarms;
    }

    @Override
    public void onResult(List<AlarmBean> bean) {
        // The same list goes to the upload and to the callback, which passes it on to the save
        // step.
        Subscription subscription=AlmanacApi.uploadAlarms(bean,new SyncAlarmsCallback(this,bean));
        presenter.addSubscription(subscription);
    }
}
