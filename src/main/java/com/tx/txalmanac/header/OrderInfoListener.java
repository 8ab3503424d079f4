/*
 * Callback for an updated order detail, an empty order, or an update that carries an extra boolean
 * flag.
 */
package com.tx.txalmanac.header;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

/**
 * 订单情况
 */
public interface OrderInfoListener {
    void onOrderUpdated(FFSMOrderInfoDetail info);
    
    void onOrderEmpty();


    void onOrderUpdatedFlag(FFSMOrderInfoDetail info, boolean isFrist);
}
