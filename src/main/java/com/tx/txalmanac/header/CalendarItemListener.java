/*
 * Callback for clicks and long clicks on a calendar item, each passing the view and its
 * CalendarBean, plus a hook that receives an AlarmSlot result.
 */
package com.tx.txalmanac.header;

import android.view.View;

import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.event2.AlarmSlot;

public interface CalendarItemListener {
    void onItemClick(View v, CalendarBean onItemData);

    void onResult(AlarmSlot result);

    void onItemLongClick(View v, CalendarBean onItemData);
}
