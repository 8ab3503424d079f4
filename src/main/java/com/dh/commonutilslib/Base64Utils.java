/*
 * Loads a file fully into memory and returns it as one Base64 string with no line breaks, so file
 * contents can go into text such as request fields; a missing or unreadable file yields null.
 */
package com.dh.commonutilslib;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 编码
 */
public class Base64Utils {

    /**
     * 文件内容转成 Base64 字符串（不换行），读取失败返回 null
     */
    public static String fileToBase64(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP keeps the output on a single line; with default flags android.util.Base64
            // inserts a newline every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally so it is released on both the success path and the
            // error path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
