/*
 * View contract that MainPresenter, its callbacks and its tasks report to, covering alarm
 * deletion, startup config, the update check and errors.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmBean;

public interface AlarmView2 extends BaseView {
    void showError(int code, String msg);

    void onAlarmDeleted(AlarmBean alarm);

    void onStartupDataLoaded(String key, Object bean);

    void onUpdateChecked(boolean hasUpdate);

    void onStart2();

    void showLoading();
}
