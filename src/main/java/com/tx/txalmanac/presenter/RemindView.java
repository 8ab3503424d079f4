/*
 * Receives AlarmPresenter3's results while a reminder's attachments are copied and uploaded and
 * the reminder is saved.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;

import java.util.List;

public interface RemindView extends BaseView {
    void showLoading();

    void showError(int code, String message);

    /**
     * AlarmPresenter3 passes isLogin false and flag true here.
     */
    void showAlarmSaveError(int code, String message, boolean isLogin, AlarmBean data, boolean flag);

    /**
     * flag is the isEdit given to saveAlarm.
     */
    void showAlarm(AlarmBean data, boolean flag);

    void showFilesWithUrls(List<FileAddBean> beans, List<String> urls, AlarmBean data, boolean flag);

    void showFiles(List<FileAddBean> beans, AlarmBean data);
}
