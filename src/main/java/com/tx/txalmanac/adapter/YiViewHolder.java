/*
 * Caches a row's label view; YiSelectAdapter keeps it in the row view's tag.
 */
package com.tx.txalmanac.adapter;

import android.widget.TextView;

class YiViewHolder {
    TextView label;

    YiViewHolder() {

    }
}
