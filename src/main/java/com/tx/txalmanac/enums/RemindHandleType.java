/*
 * Gives each reminder change its numeric code through getType: 1 add, 2 edit, 3 delete.
 */
package com.tx.txalmanac.enums;

/**
 * 提醒的处理类型，随 RemindChangeEvent 发出；0 表示未指定
 */
public enum RemindHandleType {
    ADD(1, "添加"),
    EDIT(2, "修改"),
    DELETE(3, "删除");
    private int type;
    private String message;

    RemindHandleType(int i, String msg) {
        type = i;
        message = msg;
    }

    public int getType() {
        return type;
    }
}
