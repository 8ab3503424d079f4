/*
 * Loads, deletes and saves alarms for an edit screen, choosing between a remote API and the local
 * store LocalDataDao by whether UserSession.restoreUser() returns true. Loading runs
 * SortedAlarmLoader, which picks a query by status, sorts the result by type and passes it to the
 * view's showAlarms. Remote delete and save report through AlarmDeleteCallback and
 * AlarmSaveCallback. On success these run the same local steps that the offline branch runs
 * directly. Every successful deletion ends in LocalAlarmDeleteTask, which removes the alarm row,
 * its attachment files and their records, then calls onAlarmDeleted on the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

public class AlarmEditPresenter extends BasePresenter<AlarmEditView> implements AlarmEditContract {

    // 加载已排序的闹钟列表
    public void loadAlarms(int remindType, int status) {
        // The loader captures status and remindType at this point, so each call sorts and shows
        // its own query.
        Subscription alarmLoadTask = ThreadUtils.runInBackground(new SortedAlarmLoader(this, status, remindType));
        addSubscription(alarmLoadTask);
    }

    // 删除闹钟（服务器或本地）
    public void deleteAlarm(AlarmBean bean) {
        UserSession session = UserSession.getInstance();
        if (session.restoreUser()) {
            long serverId = bean.getServerAlarmId();
            // A server id of 0 marks an alarm with no remote copy, so even a restored user only
            // deletes it locally.
            if (serverId == 0) {
                deleteLocalAlarm(bean);
            } else {
                // 从服务器删除
                view.showLoading();
                // showLoading comes before the request; AlarmDeleteCallback turns the reply into
                // either a local delete or onDeleteError.
                Subscription apiTask = AlmanacApi.deleteRemoteAlarm(serverId, new AlarmDeleteCallback(this, bean));
                addSubscription(apiTask);
            }
        } else {
            // Without a restored user every alarm, whatever its server id, is deleted only from
            // the local store.
            deleteLocalAlarm(bean);
        }
    }

    // 保存闹钟
    public void saveAlarm(final AlarmSlot slot) {
        UserSession session = UserSession.getInstance();
        if (session.restoreUser()) { // 保存到服务器
            view.showLoading();
            long serverId = slot.getAlarm().getServerAlarmId();
            // The server id and the slot index go to the API; the local display index is written
            // only once AlarmSaveCallback.onSuccess(String) runs.
            Subscription apiTask = AlmanacApi.saveRemoteAlarm(serverId, slot.getIndex(), new AlarmSaveCallback(this, slot));
            addSubscription(apiTask);
        } else { // 保存到本地
            // Offline save writes the slot index against the local alarm id and reports false to
            // onAlarmSaved, the same call the server path makes with true.
            LocalDataDao.updateAlarmDaibanShow(slot.getIndex(), slot.getAlarm().getId());
            this.view.onAlarmSaved(false, slot);
        }
    }

    // 分类排序加载器
    class SortedAlarmLoader implements BackgroundTask<Integer, List<AlarmBean>> {
        /**
         * All three fields are fixed at construction, so each loadAlarms call gets its own loader
         * with its own filter.
         */
        final AlarmEditPresenter presenter;
        final int status;
        final int remindType;

        // 构造器
        SortedAlarmLoader(AlarmEditPresenter presenter, int status, int remindType) {
            this.presenter = presenter;
            this.status = status;
            this.remindType = remindType;
        }

        @Override
        public List<AlarmBean> doInBackground(Integer ignored) {
            List<AlarmBean> list;
            // Status 1 loads every alarm; any other value loads only the alarms of the given remind type.
            if (status == 1) {
                list = LocalDataDao.getAlarmsForUser();
            } else {
                list = LocalDataDao.getAlarmsForType(remindType);
            }
            // Collections.sort reorders the loaded list in place, so the returned list reaches
            // onPostExecute already ordered by type.
            Collections.sort(list, new AlarmTypeComparator(this));
            return list;
        }

        // 显示数据
        @Override
        public void onPostExecute(List<AlarmBean> result) {
            ((AlarmEditView) presenter.view).showAlarms(result);
        }

        // 排序规则
        class AlarmTypeComparator implements Comparator<AlarmBean> {
            final SortedAlarmLoader loader;

            // 构造器
            AlarmTypeComparator(SortedAlarmLoader loader) {
                this.loader = loader;
            }

            @Override
            public int compare(AlarmBean o1, AlarmBean o2) {
                return compareByType(o1, o2);
            }

            public int compareByType(AlarmBean o1, AlarmBean o2) {
                // Subtracting o1's type from o2's orders by type descending: types 3 and 1 give 1
                // - 3 = -2, so the type-3 alarm comes first. Equal types give 0 and keep their
                // loaded order, because Collections.sort is stable.
                return o2.getType() - o1.getType();
            }
        }
    }

    // 保存回调
    class AlarmSaveCallback implements ResultCallback<String> {
        final AlarmEditPresenter presenter;
        final AlarmSlot slot;

        // 构造器
        AlarmSaveCallback(AlarmEditPresenter presenter, AlarmSlot slot) {
            this.presenter = presenter;
            this.slot = slot;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(String result) {
            // The local record changes only after the server accepts the save; on error the local
            // data is left as it was and onSaveError is shown.
            LocalDataDao.updateAlarmDaibanShow(slot.getIndex(), slot.getAlarm().getId());
            ((AlarmEditView) presenter.view).onAlarmSaved(true, slot);
        }

        @Override
        public void onError(int code, String msg) {
            ((AlarmEditView) presenter.view).onSaveError(code, msg);
        }
    }

    // 删除闹钟回调
    class AlarmDeleteCallback implements ResultCallback<String> {
        final AlarmEditPresenter presenter;
        final AlarmBean alarm;

        // 构造器
        AlarmDeleteCallback(AlarmEditPresenter presenter, AlarmBean alarm) {
            this.presenter = presenter;
            this.alarm = alarm;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(String result) { // 服务器删除成功后执行本地删除
            // Only the exact string "true" counts as success; any other reply, null included,
            // reports code -3 and leaves the local alarm in place.
            if ("true".equals(result)) {
                presenter.deleteLocalAlarm(alarm);
            } else {
                ((AlarmEditView) presenter.view).onDeleteError(-3, "删除提醒失败");
            }
        }

        @Override
        public void onError(int code, String msg) {
            ((AlarmEditView) presenter.view).onDeleteError(code, msg);
        }
    }

    // 本地删除任务
    final void deleteLocalAlarm(AlarmBean bean) {
        // Used directly for local-only alarms and from AlarmDeleteCallback after the server
        // confirms a delete.
        ThreadUtils.runInBackground(new LocalAlarmDeleteTask(this, bean));
    }

    // 本地闹钟删除任务
    class LocalAlarmDeleteTask implements BackgroundTask<Integer, Object> {
        final AlarmEditPresenter presenter;
        final AlarmBean alarm;

        // 构造器
        LocalAlarmDeleteTask(AlarmEditPresenter presenter, AlarmBean alarm) {
            this.presenter = presenter;
            this.alarm = alarm;
        }

        @Override
        public Object doInBackground(Integer ignored) {
            final int alarmId = alarm.getId();
            // 删除闹钟数据
            LocalDataDao.deleteAlarm(alarmId);
            // 删除附件数据
            List<FileAddBean> files = alarm.getFileList();
            // Each attachment has its file removed by path and its record removed by id; an empty
            // file list goes straight to the return.
            for (int i = 0; i < files.size(); i++) {
                FileAddBean fab = files.get(i);
                String path = fab.getPath();
                FileUtils.deleteFile(path); // 删除文件
                int fileId = fab.getId();
                LocalDataDao.deleteFileAdd(fileId); // 删除附件记录
            }
            return null;
        }

        @Override
        public void onPostExecute(Object ignored) {
            ((AlarmEditView) presenter.view).onAlarmDeleted(alarm);
        }
    }
}
