/*
 * Removes an alarm from local storage on a background thread. It deletes the alarm row, then each
 * attached file on disk together with its record. The result callback then tells MainPresenter's
 * view which alarm is gone.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.callback.ThreadTask;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

class DeleteAlarmLocallyTask implements ThreadTask<Object, Integer> {
    final MainPresenter presenter;
    final AlarmBean alarm;

    DeleteAlarmLocallyTask(MainPresenter presenter, AlarmBean alarm) {
        this.presenter = presenter;
        this.alarm = alarm;
    }

    @Override
    public Object doInBackground(Integer integer) {
        LocalDataDao.deleteAlarm(alarm.getId());

        List<FileAddBean> fileList = alarm.getFileList();
        // Each file is deleted from disk before its record, one pair per attachment. An empty list
        // leaves only the alarm row deleted.
        for (int i = 0; i < fileList.size(); i++) {
            FileAddBean fileAddBean = fileList.get(i);
            FileUtils.deleteFile(fileAddBean.getPath());
            LocalDataDao.deleteFileAdd(fileAddBean.getId());
        }
        return null;
    }

    @Override
    public void onResult(Object bean) {
        presenter.view.onAlarmDeleted(alarm);
    }
}
