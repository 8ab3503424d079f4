/*
 * Declares the callbacks a reminder-list screen receives: loading, the list itself, a deleted
 * reminder, a saved one with its toServer flag and AlarmSlot, and failures with a code and
 * message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.event2.AlarmSlot;

import java.util.List;

/**
 * View side of AlarmEditPresenter (list of one reminder type).
 */
public interface AlarmEditView extends BaseView {

    void showLoading();

    void showAlarms(List<AlarmBean> alarms);

    void onAlarmDeleted(AlarmBean bean);

    void onDeleteError(int code, String msg);

    void onAlarmSaved(boolean toServer, AlarmSlot slot);

    void onSaveError(int code, String msg);
}
