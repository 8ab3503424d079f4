package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;

import java.util.List;

/**
 * Views of the older reminder lists.
 */
public interface AlarmContract {

    /**
     * Schedule list (SchedulePresenter): sections of schedules, or a message when an operation
     * fails.
     */
    interface View {
        void onAlarmsLoaded(List<AlarmSectionData> sections);

        void onMessage(int code, String message);
    }

    /**
     * Reminder list of AlarmFragment.
     */
    interface AlarmView {
        void onAlarmsLoaded(List<AlarmBean> alarms);
    }
}
