/*
 * Numeric splash ad types; only image, code 1, is defined, read through getType.
 */
package com.tx.txalmanac.enums;

/**
 * 开屏广告类型，对应 SplashAdData 的 ad_type
 */
public enum SplashAdType {
    IMAGE(1, "图片");
    private int type;
    private String message;

    SplashAdType(int i, String msg) {
        type = i;
        message = msg;
    }

    public int getType() {
        return type;
    }
}
