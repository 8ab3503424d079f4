/*
 * LitePal row pairing a uid with a signature string. Nothing here enforces the one-row-per-uid
 * rule, so whoever saves must look up by uid first and update that row rather than insert a second
 * one.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * 用户的个性签名，LitePal 存储（每个 uid 一行）
 */
public class SignatureBean extends DataSupport {

    /**
     * Primary key that LitePal fills on save; it is 0 for a row never saved, unless setId assigns
     * it.
     */
    private long id;
    private int uid;
    private String signature;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
