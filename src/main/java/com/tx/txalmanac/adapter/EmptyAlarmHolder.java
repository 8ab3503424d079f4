/*
 * Holder for type 100 rows; it adds no views and gets no handlers.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

class EmptyAlarmHolder extends BaseAlarmHolder {

    public EmptyAlarmHolder(View itemView) {
        super(itemView);
    }
}
