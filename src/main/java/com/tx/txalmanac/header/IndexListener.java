/*
 * Callback reporting a newly selected index, passed as an int state.
 */
package com.tx.txalmanac.header;

/**
 * 索引
 */
public interface IndexListener {
    void onIndexSelected(int newState);
}
