/*
 * Handles a tap on the time_tomorrow view: it turns lunar mode on, sets the helper's shared flag
 * and restyles the views so the second is highlighted and the first cleared.
 */
package com.tx.txalmanac.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * Guarded by pickerView.isLunarCalendar() rather than isRangeSelected. It sets isRangeSelected to true and
 * passes true where the first listener passes false.
 */
class SecondOptionClickListener implements android.view.View.OnClickListener {
    final CustomLayoutListener owner;
    final TextView firstView;
    final TextView secondView;

    SecondOptionClickListener(CustomLayoutListener owner, TextView firstView,
                                TextView secondView) {
        this.owner=owner;
        this.firstView=firstView;
        this.secondView=secondView;
    }

    @Override
    public void onClick(View v) {
        // Because the check uses the picker's own lunar state, a tap while lunar mode is already
        // on changes nothing; FirstOptionClickListener tests the flag set here to undo it.
        if (!owner.owner.pickerView.isLunarCalendar()) {
            owner.owner.isRangeSelected = true;
            firstView.setTextColor(owner.context.getResources().getColor(R.color.default_text_dark_color));
            secondView.setTextColor(Color.WHITE);
            firstView.setBackground(null);
            secondView.setBackgroundResource(R.drawable.pickerview_day_radius_selected);
            owner.owner.pickerView.setLunarCalendar(true);
        }
    }
}
