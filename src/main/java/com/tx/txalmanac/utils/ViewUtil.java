/*
 * Builds a year-month-day TimePickerView by filling PickerOptions fields directly instead of using
 * a builder. The wheels wrap, and the range runs from 1901-01-01 to 2098-12-31, shown over the
 * activity's content view.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDateInterceptListener;

import java.util.Calendar;

/**
 * 黄历页选日期用的年月日选择器（1901-01-01 至 2098-12-31）
 */
public class ViewUtil {

    /**
     * context must be an Activity, because it is cast to reach the window's decor view.
     */
    public static TimePickerView getTimePickerView(Context context, Calendar date, TimePickerView.OnTimeSelectListener listener,
                                                   OnDateInterceptListener interceptListener) {
        PickerOptions options = new PickerOptions();
        options.context = context;
        options.timeSelectListener = listener;
        options.dateInterceptListener = interceptListener;
        // Only year, month and day wheels are shown, so the hour, minute and second labels stay
        // unset.
        options.type = new boolean[]{true, true, true, false, false, false};
        options.label_year = "年";
        options.label_month = "月";
        options.label_day = "日";
        options.isCenterLabel = false;
        options.cyclic = true;
        options.textSizeContent = 21;
        options.date = date;
        // Each bound takes the current time of day from getInstance, because set replaces only the
        // date fields.
        options.startDate = Calendar.getInstance();
        options.startDate.set(1901, Calendar.JANUARY, 1);
        options.endDate = Calendar.getInstance();
        options.endDate.set(2098, Calendar.DECEMBER, 31);
        options.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        return new TimePickerView(options);
    }
}
