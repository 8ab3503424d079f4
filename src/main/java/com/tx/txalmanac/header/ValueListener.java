/*
 * Generic callback delivering one result value of type T.
 */
package com.tx.txalmanac.header;

public interface ValueListener<T> {
    void onResult(T file);
}
