/*
 * Holds static UI helpers with no shared state. One spreads TabLayout tabs evenly with fixed
 * margins by reaching into the layout's private tab strip. One reads the system status bar height,
 * and one builds a year-month-day picker bounded to a fixed range.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.Calendar;

public class UiUtils {
    public static void setTabStripMargins(final TabLayout tab, int leftMargin, int rightMargin) {
        Class<?> tabClass = tab.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the runtime class itself, so a TabLayout subclass has
            // no such field and the method returns without changes.
            tabStrip = tabClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        tabStrip.setAccessible(true);

        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = leftMargin;
        int right = rightMargin;

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives each tab an equal share of the strip once its padding
            // is cleared.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);

            child.invalidate();

        }
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // -1 marks a missing dimen resource, kept apart from a looked-up height.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = -1;
        }
        return result;
    }


    /**
     * The decor view cast requires an Activity context, and only year, month and day columns show
     * because only the first three setType flags are true.
     */
    public static com.bigkoo.pickerview.view.TimePickerView createTimePicker(Context context, Calendar startDate,
            com.bigkoo.pickerview.listener.OnTimeSelectListener listener, com.bigkoo.pickerview.listener.OnDateInterceptListener dismissListener) {
        Calendar startDateAll = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are the first and last month, and set(y, m,
        // d) keeps the current time of day.
        startDateAll.set(1901, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2098, 11, 31);
        //时间选择器
        com.bigkoo.pickerview.view.TimePickerView timePickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isCyclic(true)
                .setOnDateInterceptListener(dismissListener)
                .setDividerColor(0xFF444444)
                .setContentTextSize(21)
                .setDate(startDate)
                .setRangDate(startDateAll, endDate)
                .setDecorView((ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        return timePickerView;
    }

}
