/*
 * Read-only set of WeChat Pay request fields parsed from payinfo. Every value is a string,
 * including timestamp, and each stays null if its key is missing.
 */
package com.tx.txalmanac.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单参数（payinfo）
 */
public class WxPayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java, so the JSON key "package" is mapped onto packageX by
     * this annotation.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
