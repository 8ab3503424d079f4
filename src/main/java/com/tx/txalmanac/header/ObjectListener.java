/*
 * Callback reporting an arbitrary object that changed at a given position.
 */
package com.tx.txalmanac.header;

public interface ObjectListener {
    void onObjectChanged(int position, Object element);
}
