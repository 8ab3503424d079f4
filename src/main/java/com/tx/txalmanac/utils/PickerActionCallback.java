/*
 * Declares three no-argument notifications: start, stop and reset.
 */
package com.tx.txalmanac.utils;

public interface PickerActionCallback {
    void onStart();

    void onStop();

    void onReset();
}
