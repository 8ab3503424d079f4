package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlarmBean;

import java.util.List;

/**
 * The reminder list grouped by type (RemindActivity and RemindPresenter).
 */
public interface RemindContract {

    interface RemindView {
        void showAllReminds(List<AlarmBean> typeOne, List<AlarmBean> typeSix, List<AlarmBean> typeTwo,
                            List<AlarmBean> typeFive, List<AlarmBean> typeFour);

        void showTypeOneReminds(List<AlarmBean> reminds);

        void showTypeSixReminds(List<AlarmBean> reminds);

        void showTypeTwoReminds(List<AlarmBean> reminds);

        void showTypeFiveReminds(List<AlarmBean> reminds);

        void showTypeFourReminds(List<AlarmBean> reminds);

        /**
         * A reminder was deleted; the view reloads the section of its type.
         */
        void onAlarmChanged(AlarmBean alarm);
    }
}
