/*
 * Builds a pickerview TimePickerView with year, month, day, hour and minute wheels, bounded to
 * 1901-01-01 through 2098-12-31 and shown inside the activity's content view. customListener
 * receives the custom top-bar layout so it can wire up the buttons.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tx.txalmanac.R;

import java.util.Calendar;

/**
 * 生日、纪念日的日期时间选择器：年月日时分，顶栏为 pickerview_birthday_time，由 customListener 接上各按钮
 */
public class PickerFactory {

    /**
     * context must be an Activity, because it is cast to reach the window's decor view.
     */
    public static TimePickerView createDatePicker(Context context, Calendar date, OnTimeSelectListener listener,
                                                  OnTimeSelectChangeListener changeListener, CustomListener customListener) {
        // Calendar.getInstance carries the current time of day, and set changes only year, month
        // and day, so both bounds keep the current hour and minute.
        Calendar start = Calendar.getInstance();
        start.set(1901, Calendar.JANUARY, 1);
        Calendar end = Calendar.getInstance();
        end.set(2098, Calendar.DECEMBER, 31);
        // The sixth type flag hides the seconds wheel, and its label is empty to match. Cyclic
        // wheels wrap, for example from December back to January.
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .isCyclic(true)
                .setTimeSelectChangeListener(changeListener)
                .setLayoutRes(R.layout.pickerview_birthday_time, customListener)
                .setDividerColor(context.getResources().getColor(R.color.divider_lines))
                .setContentTextSize(21)
                .setDate(date)
                .setRangDate(start, end)
                .setDecorView((ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }
}
