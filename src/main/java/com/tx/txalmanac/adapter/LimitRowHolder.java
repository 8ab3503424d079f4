/*
 * Groups the views of one row built around a MyViewGroupLimitRow: four public texts, three labels
 * each with a divider, and two icons split by a fourth divider.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.view.MyViewGroupLimitRow;

class LimitRowHolder {

    public MyViewGroupLimitRow limitRow;
    public TextView titleText;
    public TextView subtitleText;
    public TextView valueText;
    public TextView extraText;
    View dividerA;
    TextView labelA;
    View dividerB;
    TextView labelB;
    View dividerC;
    TextView labelC;
    ImageView iconA;
    View dividerD;
    ImageView iconB;

    public LimitRowHolder() {
    }
}
