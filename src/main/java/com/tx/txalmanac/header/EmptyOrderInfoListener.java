/*
 * No-op OrderInfoListener in which every callback has an empty body, so a subclass can override
 * only the callbacks it needs.
 */
package com.tx.txalmanac.header;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

public class EmptyOrderInfoListener implements OrderInfoListener {
    @Override
    public void onOrderUpdatedFlag(FFSMOrderInfoDetail info, boolean isFrist) {

    }

    @Override
    public void onOrderEmpty() {

    }

    @Override
    public void onOrderUpdated(FFSMOrderInfoDetail info) {

    }

    public EmptyOrderInfoListener() {
    }
}
