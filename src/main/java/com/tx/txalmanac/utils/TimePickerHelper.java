/*
 * Builds and returns a bigkoo TimePickerView that uses the pickerview_custom_time layout. The
 * built view and a selection flag are kept in fields, and the package's click listeners read and
 * change them through their owner reference.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.TimePickerConfig;

import java.util.Calendar;

/**
 * 创建带有自定义选项的时间选择器。
 */
public class TimePickerHelper {
    /**
     * Set by each showTimePicker call; the custom-layout click handlers act on this instance.
     */
    com.bigkoo.pickerview.view.TimePickerView pickerView;

    /**
     * True after the time_tomorrow option is chosen, false after time_today; starts false.
     */
    boolean isRangeSelected;

    /**
     * 创建带有自定义选项的时间选择器。
     *
     * @param context 上下文对象。
     * @param date 初始显示的日期。
     * @param config 配置对象。
     * @param listener 回调函数。
     * @return 时间选择器对象。
     */
    public com.bigkoo.pickerview.view.TimePickerView showTimePicker(final Context context, final Calendar date, final TimePickerConfig config,
                                                                final com.bigkoo.pickerview.listener.OnTimeSelectListener listener) {
        // The range runs from 1 Jan 1901 to 31 Dec 2098. Only year, month and day are set, so both
        // ends keep the current time of day.
        Calendar min = Calendar.getInstance();
        min.set(Calendar.YEAR, 1901);
        min.set(Calendar.MONTH, Calendar.JANUARY);
        min.set(Calendar.DATE, 1);

        Calendar max = Calendar.getInstance();
        max.set(Calendar.YEAR, 2098);
        max.set(Calendar.MONTH, Calendar.DECEMBER);
        max.set(Calendar.DATE, 31);

        // Columns shown are year, month and day always, hour and minute by config, and seconds
        // never. Casting context to Activity means a non-Activity context throws
        // ClassCastException.
        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, config.isNeedHour(), config.isNeedMinute(), false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .isCyclic(true)
                .setTimeSelectChangeListener(new TimeSelectListener(this))
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomLayoutListener(this,config,context,listener))
                .setDividerColor(context.getResources().getColor(R.color.divider_lines))
                .setContentTextSize(22)
                .setTextColorOut(context.getResources().getColor(R.color.tx_phone_color))
                .setTextColorCenter(context.getResources().getColor(R.color.default_text_dark_color))
                .setDate(date)
                .setRangDate(min, max)
                .setDecorView((ViewGroup) ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        return pickerView;
    }
}
