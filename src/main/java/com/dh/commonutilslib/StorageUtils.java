/*
 * Resolves app-specific picture and download directories, preferring external storage and falling
 * back to a subdirectory of internal files, and creates the directory when missing.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用的存储目录（外部私有目录，不可用时退回内部目录）
 */
public class StorageUtils {

    /**
     * 拍照/保存图片的目录
     */
    public static String getPhotoDir(Context context) {
        return getDir(context, Environment.DIRECTORY_PICTURES);
    }

    /**
     * 下载文件（如安装包）的目录
     */
    public static String getDownloadDir(Context context) {
        return getDir(context, Environment.DIRECTORY_DOWNLOADS);
    }

    private static String getDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when external storage is unavailable; the fallback uses
        // the same type name under getFilesDir.
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
