/*
 * Lists order types for coupon queries; getType returns the numeric code for each.
 */
package com.tx.txalmanac.enums;

/**
 * 查询优惠券时的订单类型
 */
public enum OrderType {
    TEST(1, "测算");
    private int type;
    private String message;

    OrderType(int i, String msg) {
        type = i;
        message = msg;
    }

    public int getType() {
        return type;
    }
}
