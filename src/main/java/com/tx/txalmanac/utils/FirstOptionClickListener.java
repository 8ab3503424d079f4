/*
 * Handles a tap on the time_today view: it turns the picker's lunar mode off and restyles the two
 * option views so the first shows as selected.
 */
package com.tx.txalmanac.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;

class FirstOptionClickListener implements android.view.View.OnClickListener {
    final CustomLayoutListener owner;
    final TextView firstView;
    final TextView secondView;

    FirstOptionClickListener(CustomLayoutListener owner, TextView firstView,
                                TextView secondView) {
        this.owner=owner;
        this.firstView=firstView;
        this.secondView=secondView;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the helper's flag says the second option is active, so repeated taps do
        // nothing; the flag is cleared before restyling.
        if (owner.owner.isRangeSelected) {
            owner.owner.isRangeSelected = false;
            firstView.setTextColor(Color.WHITE);
            secondView.setTextColor(owner.context.getResources().getColor(R.color.default_text_dark_color));
            firstView.setBackgroundResource(R.drawable.pickerview_day_radius_selected);
            secondView.setBackground(null);
            owner.owner.pickerView.setLunarCalendar(false);
        }
    }
}
