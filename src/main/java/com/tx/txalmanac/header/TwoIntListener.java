/*
 * Callback reporting a new start and end index pair together.
 */
package com.tx.txalmanac.header;

public interface TwoIntListener {
    void onIntsChanged(int newStartIndex, int newEndIndex);
}
