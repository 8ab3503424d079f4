/*
 * Callback for a reset, or for a new width and height given as floats.
 */
package com.tx.txalmanac.header;

public interface SizeListener{
    void onReset();
    void onSizeChanged(float width, float height);
}
