/*
 * Reads a whole file from the app's assets into memory by copying the stream through a 4 KB buffer
 * into a growing byte array. Any IOException is printed and turned into a null result.
 */
package com.dh.commonutilslib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文件
 */
public class AssetUtils {

    /**
     * 读出 assets 中 fileName 的全部字节，读取失败返回 null
     */
    public static byte[] readBytes(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream, and len may be smaller than the buffer, so
            // only the first len bytes are written each time.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when open itself fails, so close is skipped then. A failed close is
            // only printed and does not change the returned value.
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
