/*
 * Three sources with integer codes 0 to 2 and labels; only the code has a getter.
 */
package com.tx.txalmanac.enums;

public enum ParseFromEnum {
    FROM_DEFAULT(0, "默认"),
    FROM_MAIN(1, "来自main"),
    FROM_PUSH(2, "来自push");
    private int from;
    private String message;

    ParseFromEnum(int i, String msg) {
        from = i;
        message = msg;
    }


    public int getFrom() {
        return from;
    }
}
