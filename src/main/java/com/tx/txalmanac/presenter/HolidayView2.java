package com.tx.txalmanac.presenter;

import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.event2.AlarmSlot;

import java.util.List;

/**
 * View side of ReminderPresenter: the reminder list with its month calendar of holidays.
 */
public interface HolidayView2 extends HolidaySettingsView {

    void showLoading();

    void showAlarms(List<AlarmBean> alarms);

    void onLoadError(int code, String msg);

    void onAlarmDeleted(AlarmBean bean);

    void onDeleteError(int code, String msg);

    void onAlarmSaved(boolean toServer, AlarmSlot slot);

    void onSaveError(int code, String msg);

    /**
     * jiariList holds the marks of the given year, allJiejiariList those of every year in the data.
     */
    void showHolidays(List<Calendar> jiariList, List<Calendar> allJiejiariList, int year, int month, int day,
                      boolean itemClick, int tag);
}
