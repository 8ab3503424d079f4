/*
 * Handles a time chosen in the fragment's picker: it trims the time to whole minutes, shows it as
 * a lunar or solar start line and stores it in the fragment's createTime. In lunar mode it also
 * stores the lunar month and day that saveReminder copies into the bean.
 */
package com.tx.txalmanac.fragment;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.utils.AlmanacUtils;

import java.util.Calendar;
import java.util.Date;

class DatePickListener implements OnTimeSelectListener {


    final AddDaibanFragment fragment;
    /**
     * The fragment's nowCalendar, reused and overwritten by each pick.
     */
    final Calendar calendar;

    DatePickListener(AddDaibanFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;

    }

    @Override
    public void onTimeSelect(Date date, View view) {
        calendar.setTime(date);
        // Drops seconds and milliseconds so the start falls on a whole minute; a pick of 10:05
        // stores the millis of 10:05:00.000.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteInt = calendar.get(Calendar.MINUTE);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String weekStr = DateUtils.getWeekDay(dayOfWeek);
        ViewUtils.setVisible(fragment.mTvSolarTitle);
        // In lunar mode the picked solar date is converted to lunar month and day strings, which
        // are stored on the fragment for saving and shown with the solar year.
        if (fragment.timePicker.isLunarCalendar()) {
            String[] arr = AlmanacUtils.getLunarMonthDay(year, month, day);
            fragment.lunarStartMonth = arr[0];
            fragment.lunarStartDay = arr[1];
            fragment.mTvSolarTitle.setText("农历");
            fragment.mTvStartTime.setText(fragment.getString(R.string.start_time_lunar, year, fragment.lunarStartMonth,
                    fragment.lunarStartDay, weekStr, hour, minuteInt));
        } else {
            fragment.mTvSolarTitle.setText("公历");
            fragment.mTvStartTime.setText(fragment.getString(R.string.solar_start_time, year, month, day, weekStr, hour, minuteInt));
        }

        // Written last, so createTime becomes nonzero and passes the check in saveReminder.
        fragment.createTime = calendar.getTimeInMillis();
    }
}
