/*
 * Callback for a reset, a visibility toggle, or a new index.
 */
package com.tx.txalmanac.header;

/**
 * 状态回调
 */
public interface StateListener{
    void onStateReset();

    void onStateToggled(boolean isVisible);

    void onStateIndex(int index);


}
