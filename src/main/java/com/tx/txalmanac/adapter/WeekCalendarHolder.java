/*
 * Adds a WeekYsView reference to the fields inherited from BaseCalendarHolder.
 */
package com.tx.txalmanac.adapter;

import com.tx.txalmanac.view.WeekYsView;

class WeekCalendarHolder extends BaseCalendarHolder {
    WeekYsView weekView;
}
