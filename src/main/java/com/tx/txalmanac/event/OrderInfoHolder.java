/*
 * Carries one FFSMOrderInfoDetail given to the constructor; with no setter, the reference is never
 * replaced after construction.
 */
package com.tx.txalmanac.event;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

public class OrderInfoHolder {
    private FFSMOrderInfoDetail orderInfo;

    public OrderInfoHolder(FFSMOrderInfoDetail orderInfo) {
        this.orderInfo = orderInfo;
    }

    public FFSMOrderInfoDetail getOrderInfo() {
        return orderInfo;
    }
}
