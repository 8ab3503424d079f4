/*
 * Holder for card rows, types 1 and 6, adding a weekday text view and a badge view whose
 * backgrounds the adapter sets for type 1.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;

class CardAlarmHolder extends BaseAlarmHolder {

    final TextView weekText;
    final View weekBadge;

    public CardAlarmHolder(View itemView) {
        super(itemView);
        weekText = (TextView) itemView.findViewById(R.id.date_label);
        weekBadge = itemView.findViewById(R.id.week_right);
    }
}
