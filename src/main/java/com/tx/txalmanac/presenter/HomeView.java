package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.event2.AlarmSlot;

/**
 * The calls of the calendar home screen (AlarmPresenter), on top of AlarmSettingsView.
 */
public interface HomeView extends AlarmSettingsView {
    void checkLogin();
    void loadSchemes(int year, int month);
    void selectUser(String day, int status);
    void updateServerUser(User user);
    void loadSchemeData(int year, int month, int day, boolean showPop, int position);
    void loadAlarms(boolean refresh);
    void fetchCsItems(String title, String booktype);
    void saveAlarm(AlarmSlot alarmSlot);
}
