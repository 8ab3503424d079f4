/*
 * Adds a QushiView reference to the fields inherited from BaseCalendarHolder.
 */
package com.tx.txalmanac.adapter;

import com.tx.txalmanac.view.QushiView;

class QushiCalendarHolder extends BaseCalendarHolder {
    QushiView qushiView;
}
