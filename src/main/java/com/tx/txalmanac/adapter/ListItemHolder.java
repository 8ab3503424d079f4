/*
 * Groups one list row's icon with its title, subtitle and value texts.
 */
package com.tx.txalmanac.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
    ImageView iconImage;
    TextView titleText;
    TextView subtitleText;
    TextView valueText;
}
