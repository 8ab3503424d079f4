/*
 * Callback reporting a changed position as one int value.
 */
package com.tx.txalmanac.header;

public interface PositionListener {
    void onPositionChanged(int chooseSpaceNum);
}
