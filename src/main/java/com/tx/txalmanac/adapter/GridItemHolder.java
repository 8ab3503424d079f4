/*
 * Groups a grid cell's container view and its text label for reuse.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

class GridItemHolder {
    View container;
    TextView label;

    GridItemHolder() {

    }
}
