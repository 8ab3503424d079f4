package com.tx.txalmanac.enums;

/**
 * 提醒附件类型，对应 FileAddBean 的 type 及服务端 option 的 type
 */
public enum FileType {
    IMAGE(1, "图片"),
    AUDIO(2, "录音");
    private int type;
    private String message;

    FileType(int i, String msg) {
        type = i;
        message = msg;
    }

    public int getType() {
        return type;
    }
}
