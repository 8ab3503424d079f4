/*
 * Callback giving a selected date as a Calendar, with its position and DayMsgViewHolder.
 */
package com.tx.txalmanac.header;

import com.tx.txalmanac.adapter.DayMsgViewHolder;

import java.util.Calendar;

public interface DateSelectListener {
    void onDateSelected(int position, Calendar calendar, DayMsgViewHolder holder);
}
