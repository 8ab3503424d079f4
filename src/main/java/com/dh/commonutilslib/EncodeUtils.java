/*
 * Encodes a byte array as a single-line Base64 string using Android's Base64 with NO_WRAP.
 */
package com.dh.commonutilslib;

import android.util.Base64;

/**
 * 编码
 */
public class EncodeUtils {

    /**
     * 字节数组转 Base64 字符串（不换行）
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
