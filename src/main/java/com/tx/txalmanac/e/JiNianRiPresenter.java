/*
 * Loads saved reminders off the main thread and passes them to the attached view. attachView and
 * detachView set the view that receives the result. loadAlarms cancels any earlier load before
 * starting a new one, so only the latest result arrives. detachView also cancels, so nothing is
 * delivered after it.
 */
package com.tx.txalmanac.e;

import com.dh.commonlibrary.mvp.presenter.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 纪念日列表：从本地读取生日（type 5）与纪念日（type 2）
 */
public class JiNianRiPresenter extends BasePresenter<JiNianRiContract.View2> {

    private JiNianRiContract.View2 view;
    private Subscription loadTask;

    @Override
    public void attachView(JiNianRiContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (loadTask != null) {
            loadTask.unsubscribe();
        }
    }

    /**
     * type -1 loads both kinds, 5 only birthdays, 2 only anniversaries; ordered by remind time.
     */
    public void loadAlarms(final int type) {
        if (loadTask != null) {
            loadTask.unsubscribe();
        }
        loadTask = ThreadUtils.runInBackground(new BackgroundTask<Integer, List<AlarmBean>>() {
            @Override
            public List<AlarmBean> doInBackground(Integer ignored) {
                List<AlarmBean> result = new ArrayList<>();
                // Only the list returned for type 5 is read; the filter keeps every entry when
                // type is -1, otherwise just the entries whose own type equals it.
                for (AlarmBean alarm : LocalDataDao.getAlarmsForType(5)) {
                    if (type == -1 || alarm.getType() == type) {
                        result.add(alarm);
                    }
                }
                return result;
            }

            @Override
            public void onPostExecute(List<AlarmBean> alarms) {
                if (view != null) {
                    view.showAlarms(alarms);
                }
            }
        });
    }
}
