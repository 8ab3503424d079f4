/*
 * Generic callback for a changed page index or for a page reset.
 */
package com.tx.txalmanac.header;

public interface PageListener<T> {
    void onIndexChanged(int index);

    void onPageReset();
}
