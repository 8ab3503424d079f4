/*
 * Extends YsBaseViewHolder with the month calendar view and the constraint Group found under
 * R.id.layout_month, so binding code can toggle that group's views together.
 */
package com.tx.txalmanac.adapter;

import android.support.constraint.Group;
import android.view.View;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.MonthYsView;

class MonthYsViewHolder extends YsBaseViewHolder {
    final Group dayGroup;
    MonthYsView monthYsView;

    public MonthYsViewHolder(View itemView) {
        super(itemView);
        monthYsView = itemView.findViewById(R.id.calendar_month);
        dayGroup = itemView.findViewById(R.id.layout_month);
    }
}
