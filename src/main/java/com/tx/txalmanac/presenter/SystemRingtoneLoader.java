/*
 * Scans the alarms, ringtones and notifications system directories in turn through
 * presenter.scanDirectory, merging them into one list. check turns true if any directory held the
 * selected path. The list is sorted by name, a default entry is put first and checked only when
 * nothing matched, and onResult sends the list to showAudioList.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.callback.BackgroundTask;
import com.tx.txalmanac.bean.AudioBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SystemRingtoneLoader implements BackgroundTask<Integer, List<AudioBean>> {
    final RingtonePresenter presenter;
    final String path;

    SystemRingtoneLoader(final RingtonePresenter presenter, final String path) {
        super();
        this.presenter = presenter;
        this.path = path;
    }

    @Override
    public List<AudioBean> doInBackground(Integer integer) {
        final List<AudioBean> list = new ArrayList<>();
        boolean check = false;
        File alarmPath = new File("/system/media/audio/alarms/");
        // A missing directory is only logged, and the remaining directories are still scanned.
        if (alarmPath.exists()) {
            if (this.presenter.scanDirectory(list, alarmPath, this.path)) {
                check = true;
            }
        } else {
            LogUtils.log("dh", "alarmsPath is not exist");
        }
        File ringtonePath = new File("/system/media/audio/ringtones/");
        if (ringtonePath.exists()) {
            if (this.presenter.scanDirectory(list, ringtonePath, this.path)) {
                check = true;
            }
        } else {
            LogUtils.log("dh", "ringtonepath is not exist");
        }
        File notification = new File("/system/media/audio/notifications/");
        if (notification.exists()) {
            if (this.presenter.scanDirectory(list, notification, this.path)) {
                check = true;
            }
        } else {
            LogUtils.log("dh", "notificationPath is not exist");
        }
        // Sorting mixes entries from all three directories, and it runs before the default entry
        // is added so that entry stays at index 0.
        Collections.sort(list, new SystemFileNameComparator(this));
        final AudioBean ringTone = new AudioBean();
        // If no file matched the selected path, the default entry becomes the checked one.
        if (!check) {
            ringTone.setCheck(true);
        }
        ringTone.setName("使用默认铃声");
        list.add(0, ringTone);
        return list;
    }

    @Override
    public void onResult(List<AudioBean> list) {
        ((AudioView) this.presenter.view).showAudioList(list);
    }

}
