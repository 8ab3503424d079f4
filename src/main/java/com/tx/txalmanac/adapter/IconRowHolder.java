/*
 * Groups the views of one row: three texts, four images and three dividers, all package-private
 * fields.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IconRowHolder {
    ImageView iconLeft;
    TextView textA;
    View dividerA;
    ImageView iconMid;
    TextView textB;
    View dividerB;
    TextView textC;
    View dividerC;
    ImageView iconRight;
    ImageView iconFar;
}
