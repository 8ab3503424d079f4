/*
 * Callbacks a presenter drives to render the almanac screen, on top of those of
 * HolidaySettingsView: the month's holiday and workday markers, the login and saved user,
 * failures, status and warnings, alarms with their open flag, list items and a VIP result for an
 * alarm slot.
 */
package com.tx.txalmanac.presenter;

import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.event2.AlarmSlot;

import java.util.List;

public interface AlmanacView extends HolidaySettingsView {
    void showFailure(int errorCode, String message);

    void showMonth(List<Calendar> holidays, List<Calendar> workdays, int year, int month, int day, boolean bTodayExist, int startDayPos);

    void showLoginUser(User user);

    void showUser(User user);

    void showStatus(int errorCode, String message, boolean bOn);
    void showUserSaved(User user);
    void showWarning(int errorCode, String message);
    void showAlarms(List<AlarmBean> beans2, boolean isAlarmOpen);
    void showCsItems(List<BaseCSItem> mainItems);

    void showResult(boolean is_vip,AlarmSlot slot);

    void onSuccess();
}
