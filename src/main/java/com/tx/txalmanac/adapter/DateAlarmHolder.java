/*
 * Holder for date rows, types 2 and 5. It adds the weekday, the badge, the lunar or solar date
 * line, and the days-left count with its label, which the adapter hides when the date is today or
 * tomorrow.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;

class DateAlarmHolder extends BaseAlarmHolder {

    final TextView weekText;
    final View weekBadge;
    final TextView daysLeftText;
    final TextView daysLeftLabel;
    final TextView lunarDateText;

    public DateAlarmHolder(View itemView) {
        super(itemView);
        weekText = (TextView) itemView.findViewById(R.id.date_label);
        weekBadge = itemView.findViewById(R.id.week_right);
        daysLeftText = (TextView) itemView.findViewById(R.id.days_text);
        daysLeftLabel = (TextView) itemView.findViewById(R.id.day_label);
        lunarDateText = (TextView) itemView.findViewById(R.id.lunar_text);
    }
}
