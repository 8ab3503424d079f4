/*
 * Pairs a calendar presenter with a view that receives both almanac data and a holiday list, each
 * requested by time string; only the almanac request has a failure callback.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlmanacBean;
import com.tx.txalmanac.bean.HolidayItem;

import java.util.List;

public interface CalendarContract {
    interface CalendarView extends BaseContract.BaseView {
        void showAlmanacResult(AlmanacBean almanac);

        void showAlmanacFailed(int code, String message);

        void showHolidayResult(List<HolidayItem> holidayList);
    }

    interface ICalendarPresenter<T> extends BaseContract.BasePresenter<T> {
        void getAlmanacData(String time);

        void getHolidayData(String time);
    }
}
