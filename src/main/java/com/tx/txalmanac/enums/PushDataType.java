/*
 * Maps push data kinds to their numeric data_type codes: 1 for notification, 2 for pass-through.
 */
package com.tx.txalmanac.enums;

/**
 * 推送数据类型，对应推送内容中的 data_type
 */
public enum PushDataType {
    NOTIFICATION(1, "通知"),
    PASS_THROUGH(2, "透传");
    private int type;
    private String message;

    PushDataType(int i, String msg) {
        type = i;
        message = msg;
    }

    public int getType() {
        return type;
    }
}
