/*
 * Holder for to-do rows, type 7, adding the check icon, the tappable strike area whose tag holds
 * the row position, and a second title view drawn struck through.
 */
package com.tx.txalmanac.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

class TodoAlarmHolder extends BaseAlarmHolder {

    final ImageView checkIcon;
    final View strikeContainer;
    final TextView titleStrike;

    public TodoAlarmHolder(View itemView) {
        super(itemView);
        checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
        strikeContainer = itemView.findViewById(R.id.strike_container);
        titleStrike = (TextView) itemView.findViewById(R.id.title_strike);
        // OR-ing in the flag keeps the paint's existing flags.
        titleStrike.getPaint().setFlags(titleStrike.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
