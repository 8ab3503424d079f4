/*
 * Callback passing a scale size together with an array of double values.
 */
package com.tx.txalmanac.header;

public interface FloatArrayListener {
    void onValuesChanged(float scaleSize, double[] values);
}
