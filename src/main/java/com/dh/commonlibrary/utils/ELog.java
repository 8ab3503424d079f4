/*
 * Writes a text blob to a named file in the app's log folder. BaseApplication's crash handler uses
 * it to save each report as its own file.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;

import com.dh.commonlibrary.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：日志写文件
 */
public class ELog {

    /**
     * 把 content 写进应用外部文件目录下 log/fileName（外部存储不可用时用内部 files/log），已存在则覆盖
     */
    public static void f(String content, String fileName) {
        // BaseApplication.onCreate must have run first, because the context comes from its static
        // instance.
        Context context = BaseApplication.getAppContext();
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        // If the folder can't be created, the content is dropped with no error reported.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // Write errors are printed and swallowed. The stream is still closed in finally.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
