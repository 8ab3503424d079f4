/*
 * Builds the schedule list off the main thread from LocalDataDao and hands it to the attached
 * AlarmContract.View. It also deletes one schedule locally and, when it is synced, through
 * AlmanacApi. Both background tasks and the network call go into one CompositeSubscription, so
 * detachView both drops the view and unsubscribes them. Callbacks check the view for null because
 * they can arrive after detach. attachView may be called again after detach, since the
 * subscription set is only cleared.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.presenter.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the schedule list: the schedules of a category, either still to come or already
 * past, in year-month sections; and deleting one.
 */
public class SchedulePresenter extends BasePresenter<AlarmContract.View> {

    /**
     * Held here rather than through the base class; it is null while detached, and each callback
     * below checks it before use.
     */
    private AlarmContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(AlarmContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        // clear, not unsubscribe, so the same CompositeSubscription still accepts tasks added
        // after the presenter is attached again.
        subscriptions.clear();
    }

    /**
     * happened true lists the schedules whose remind time has passed, latest first; otherwise the
     * coming ones, earliest first.
     */
    public void getAlarmList(final int type, final String categoryName, final boolean happened) {
        Subscription task = ThreadUtils.runInBackground(new BackgroundTask<Integer, List<AlarmSectionData>>() {
            @Override
            public List<AlarmSectionData> doInBackground(Integer ignored) {
                long now = System.currentTimeMillis();
                List<AlarmBean> alarms = new ArrayList<>();
                for (AlarmBean alarm : LocalDataDao.getAlarmsByCategory(type, categoryName)) {
                    // Only a remind time strictly before now counts as happened, so a schedule due
                    // exactly now is still listed as coming.
                    if ((alarm.getRemindTime() < now) == happened) {
                        alarms.add(alarm);
                    }
                }
                Collections.sort(alarms, new Comparator<AlarmBean>() {
                    @Override
                    public int compare(AlarmBean a, AlarmBean b) {
                        int order = Long.compare(a.getRemindTime(), b.getRemindTime());
                        // Negating the ascending order gives latest first for past schedules:
                        // remind times 5 and 9 come out 9, 5 when happened is true and 5, 9
                        // otherwise.
                        return happened ? -order : order;
                    }
                });
                List<AlarmSectionData> sections = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                AlarmSectionData last = null;
                for (AlarmBean alarm : alarms) {
                    calendar.setTimeInMillis(alarm.getRemindTime());
                    String time = String.format("%1$d年%2$d月", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    // The list is already sorted, so schedules of one month are adjacent and
                    // comparing with the last section is enough. Three schedules in one month
                    // followed by one in the next give two sections, of three and one. The label
                    // uses the device time zone through Calendar.getInstance.
                    if (last == null || !time.equals(last.getTime())) {
                        last = new AlarmSectionData();
                        last.setTime(time);
                        last.setList(new ArrayList<AlarmBean>());
                        sections.add(last);
                    }
                    last.getList().add(alarm);
                }
                return sections;
            }

            @Override
            public void onPostExecute(List<AlarmSectionData> sections) {
                // The view may have detached while the list was being built; the result is then
                // dropped.
                if (view != null) {
                    view.onAlarmsLoaded(sections);
                }
            }
        });
        subscriptions.add(task);
    }

    /**
     * The local row and its attachments go at once; a synced schedule of a logged-in user is also
     * deleted on the server.
     */
    public void deleteAlarm(final AlarmBean alarm) {
        // restoreUser must report a logged-in user and the schedule must carry a non-zero server
        // id; otherwise only the local copy is removed.
        if (UserSession.getInstance().restoreUser() && alarm.getServerAlarmId() != 0) {
            subscriptions.add(AlmanacApi.deleteAlarm(alarm.getServerAlarmId(), new ResultCallback<String>() {
                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        view.onMessage(code, msg);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    // Any body other than the string "true" is reported with code -3. The local
                    // row is deleted regardless, because the local task below does not wait for
                    // this call.
                    if (!"true".equals(result) && view != null) {
                        view.onMessage(-3, "删除提醒失败");
                    }
                }
            }));
        }
        subscriptions.add(ThreadUtils.runInBackground(new BackgroundTask<Integer, Object>() {
            @Override
            public Object doInBackground(Integer ignored) {
                // Attachment files are removed from storage first, then their rows, then the
                // schedule row itself.
                for (FileAddBean file : alarm.getFileList()) {
                    FileUtils.deleteFile(file.getPath());
                }
                LocalDataDao.deleteAlarmFiles(alarm.getId());
                LocalDataDao.deleteAlarm(alarm.getId());
                return null;
            }
        }));
    }
}
