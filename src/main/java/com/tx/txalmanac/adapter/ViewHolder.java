/*
 * Holds view references for all four row types of AlarmListAdapter. Each row type fills only the
 * fields its own layout uses and leaves the rest null.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * data holder for AlarmListAdapter
 */
class ViewHolder {
    View container;
    ImageView badge;
    TextView title;
    TextView hintText;
    TextView dateText;
    ImageView dateIcon;
    ImageView icon;
    TextView timeText;
    View firstDivider;
    View secondDivider;
    TextView headerText;
    TextView headerTitle;
    TextView subtitle;
    View deleteButton;
}
