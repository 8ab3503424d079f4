/*
 * Adds a MonthYsView reference to the fields inherited from BaseCalendarHolder.
 */
package com.tx.txalmanac.adapter;

import com.tx.txalmanac.view.MonthYsView;

class MonthCalendarHolder extends BaseCalendarHolder {
    MonthYsView monthView;
}
