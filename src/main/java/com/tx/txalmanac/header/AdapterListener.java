/*
 * Callback for a refresh request and for a selected HeaderHolder item.
 */
package com.tx.txalmanac.header;

import com.tx.txalmanac.adapter.HeaderHolder;

public interface AdapterListener {
    void onRefresh();
    void onItemSelected(HeaderHolder holder);
}
