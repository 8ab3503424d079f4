/*
 * Computes an HMAC-SHA1 over a string with a string key, both encoded as UTF-8, and returns the
 * raw 20-byte digest with no hex or Base64 encoding.
 */
package com.tx.txalmanac.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class     HmacSha1Util {
    /**
     * hmac-sha1签名算法
     * */
    public static byte[] hmacSha1(String value, String key)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException {
        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        // A new Mac is obtained on every call, so no state carries over between calls.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
        return rawHmac;
    }
}
