/*
 * Returns the picture directory by delegating to StorageUtils.getPhotoDir, which creates it if
 * missing.
 */
package com.dh.commonutilslib;

import android.content.Context;

public class PathUtils {

    /**
     * 图片目录，与 StorageUtils.getPhotoDir 相同
     */
    public static String getPicturePath(Context context) {
        return StorageUtils.getPhotoDir(context);
    }
}
