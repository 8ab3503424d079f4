/*
 * Handles a tap on tv_today: it always dismisses the picker; with isShowToday and a non-null
 * listener it also sets the picker to now and reports that time with a null view.
 */
package com.tx.txalmanac.utils;

import android.view.View;

import java.util.Calendar;

class TodayClickListener implements android.view.View.OnClickListener {
    final CustomLayoutListener owner;

    TodayClickListener(CustomLayoutListener owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.pickerView.dismiss();
        if (owner.listener != null&&owner.config.isShowToday()) {
            Calendar now = Calendar.getInstance();
            owner.owner.pickerView.setDate(now);
            owner.listener.onTimeSelect(now.getTime(), null);
        }
    }
}
