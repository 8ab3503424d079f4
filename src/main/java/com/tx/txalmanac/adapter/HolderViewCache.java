/*
 * Holds a time, a badge and a title view together with the AlarmExpandableAdapter it is created
 * with.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

class HolderViewCache {

    TextView timeView;
    View badgeView;
    TextView titleView;
    final AlarmExpandableAdapter adapter;

    HolderViewCache(AlarmExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
