// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.view.TimePickerView: year/month/day/hour/
// minute/second wheels (those setType shows) within the range, solar or lunar (lunar shows the Chinese
// calendar's years, months with leap months, and days; the date handed on is always solar). On confirm
// it hands the date to OnTimeSelectListener unless OnDateInterceptListener rejects it.
// setLunarMode/isLunarMode and setYearVisibility are names of this app's build.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dh.commonutilslib.time.LunarCalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /** year, month, day, hour, minute, second */
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar selected = Calendar.getInstance();
    private final Calendar startDate;
    private final Calendar endDate;
    private boolean lunarCalendar;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        startDate = pickerOptions.startDate != null ? pickerOptions.startDate : dayOf(1900, 0, 1);
        endDate = pickerOptions.endDate != null ? pickerOptions.endDate : dayOf(2100, 11, 31);
        ViewGroup box = initViews("timepicker");
        String[] ids = {"year", "month", "day", "hour", "min", "second"};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = wheel(box, ids[i]);
            wheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected.setTime(wheelDate());
                    fill();
                    if (mPickerOptions.timeSelectChangeListener != null) {
                        mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
                    }
                }
            });
        }
        setDate(pickerOptions.date);
    }

    public void setDate(Calendar date) {
        selected.setTime(date != null ? date.getTime() : new Date());
        selected.setTime(clamp(selected).getTime());
        fill();
    }

    public boolean isLunarCalendar() {
        return lunarCalendar;
    }

    public void setLunarCalendar(boolean lunar) {
        selected.setTime(wheelDate());
        lunarCalendar = lunar;
        fill();
    }

    public boolean isLunarMode() {
        return isLunarCalendar();
    }

    public void setLunarMode(boolean lunar) {
        setLunarCalendar(lunar);
    }

    public void setYearVisibility(int visibility) {
        wheels[0].setVisibility(visibility);
    }

    /** Hands the wheels' date to OnTimeSelectListener, unless OnDateInterceptListener rejects it. */
    public void returnData() {
        returnData(null);
    }

    private boolean returnData(View clickView) {
        Date date = wheelDate();
        if (mPickerOptions.dateInterceptListener != null && mPickerOptions.dateInterceptListener.onDateIntercept(date)) {
            return false;
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
        }
        return true;
    }

    @Override
    protected void onConfirm(View v) {
        if (returnData(v)) {
            dismiss();
        }
    }

    /** Puts the items and positions for the selected date on the wheels. */
    private void fill() {
        PickerOptions o = mPickerOptions;
        if (lunarCalendar) {
            int[] lunar = lunarOf(selected);
            int year = lunar[0];
            int startYear = lunarOf(startDate)[0];
            int endYear = lunarOf(endDate)[0];
            List<int[]> months = lunarMonths(year);
            List<String> monthNames = new ArrayList<>();
            int monthIndex = 0;
            for (int[] m : months) {
                if (m[0] == lunar[1] - 1 && m[1] == lunar[3]) {
                    monthIndex = monthNames.size();
                }
                monthNames.add((m[1] == 1 ? "闰" : "") + LUNAR_MONTHS[m[0]]);
            }
            List<String> dayNames = new ArrayList<>();
            for (int d = 0; d < LunarCalendarUtils.getLunarMonthDays(year, lunar[1], lunar[3] == 1); d++) {
                dayNames.add(LUNAR_DAYS[d]);
            }
            set(0, new NumericWheelAdapter(startYear, endYear), year - startYear, o.label_year);
            set(1, new ArrayWheelAdapter<>(monthNames), monthIndex, "");
            set(2, new ArrayWheelAdapter<>(dayNames), lunar[2] - 1, "");
        } else {
            // In solar mode every year shows months 1 to 12 and every day of the month, even in
            // the range's first and last years. The library narrows the month and day wheels in
            // those years. This stub instead lets the wheels go past the range, and wheelDate
            // pulls the result back to startDate or endDate through clamp.
            int startYear = startDate.get(Calendar.YEAR);
            set(0, new NumericWheelAdapter(startYear, endDate.get(Calendar.YEAR)), selected.get(Calendar.YEAR) - startYear, o.label_year);
            set(1, new NumericWheelAdapter(1, 12), selected.get(Calendar.MONTH), o.label_month);
            set(2, new NumericWheelAdapter(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)),
                    selected.get(Calendar.DAY_OF_MONTH) - 1, o.label_day);
        }
        set(3, new NumericWheelAdapter(0, 23), selected.get(Calendar.HOUR_OF_DAY), o.label_hours);
        set(4, new NumericWheelAdapter(0, 59), selected.get(Calendar.MINUTE), o.label_minutes);
        set(5, new NumericWheelAdapter(0, 59), selected.get(Calendar.SECOND), o.label_seconds);
    }

    private void set(int wheel, WheelAdapter adapter, int item, String label) {
        wheels[wheel].setAdapter(adapter);
        wheels[wheel].setCurrentItem(item);
        wheels[wheel].setLabel(label);
    }

    /** The date the wheels show, kept within the range. */
    private Date wheelDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (lunarCalendar) {
            int year = lunarOf(startDate)[0] + wheels[0].getCurrentItem();
            List<int[]> months = lunarMonths(year);
            int[] month = months.get(Math.min(wheels[1].getCurrentItem(), months.size() - 1));
            int[] solar = LunarCalendarUtils.lunarToSolar(year, month[0] + 1,
                    Math.min(wheels[2].getCurrentItem() + 1, month[2]), month[1] == 1);
            c.set(solar[0], solar[1] - 1, solar[2]);
        } else {
            c.set(startDate.get(Calendar.YEAR) + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
            c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        c.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        c.set(Calendar.MINUTE, wheels[4].getCurrentItem());
        c.set(Calendar.SECOND, wheels[5].getCurrentItem());
        return clamp(c).getTime();
    }

    private Calendar clamp(Calendar c) {
        if (c.before(startDate)) {
            return startDate;
        }
        return c.after(endDate) ? endDate : c;
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    /** The lunar {year, month 1-12, day, 1 if leap} of a solar date. */
    private static int[] lunarOf(Calendar solar) {
        return LunarCalendarUtils.solarToLunar(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH));
    }

    /** The months of a lunar year in order: {month 0-11, 1 if leap, days}. */
    private static List<int[]> lunarMonths(int year) {
        int leapMonth = LunarCalendarUtils.getLeapMonth(year);
        List<int[]> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(new int[]{m - 1, 0, LunarCalendarUtils.getLunarMonthDays(year, m, false)});
            if (m == leapMonth) {
                months.add(new int[]{m - 1, 1, LunarCalendarUtils.getLunarMonthDays(year, m, true)});
            }
        }
        return months;
    }
}
