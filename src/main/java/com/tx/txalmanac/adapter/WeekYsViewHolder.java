/*
 * Extends YsBaseViewHolder with the week calendar view. Its dayGroup is also looked up under
 * R.id.layout_month, the same id MonthYsViewHolder uses.
 */
package com.tx.txalmanac.adapter;

import android.support.constraint.Group;
import android.view.View;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.WeekYsView;

class WeekYsViewHolder extends YsBaseViewHolder {
    final Group dayGroup;
    WeekYsView weekYsView;

    public WeekYsViewHolder(View itemView) {
        super(itemView);
        weekYsView = itemView.findViewById(R.id.calendar_week);
        dayGroup = itemView.findViewById(R.id.layout_month);
    }
}
