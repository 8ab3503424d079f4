// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.configure.PickerOptions: the settings a
// builder collects and a picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDateInterceptListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    /** Where the picker is laid over; the activity's decor view when not set. */
    public ViewGroup decorView;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnDateInterceptListener dateInterceptListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** With customListener set, layoutRes replaces the default top bar; the wheels go into its view
     * with id "timepicker" / "optionspicker" (or below it when it has none). */
    public int layoutRes;
    public CustomListener customListener;

    /** Shown wheels: year, month, day, hour, minute, second. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;

    public boolean cyclic = false;
    public boolean isCenterLabel = true;
    public int textSizeContent = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
}
