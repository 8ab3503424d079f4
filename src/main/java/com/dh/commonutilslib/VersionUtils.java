/*
 * Reports whether the running platform's SDK level is Android 8.0 (API 26) or higher.
 */
package com.dh.commonutilslib;

import android.os.Build;

/**
 * 系统版本判断
 */
public class VersionUtils {

    /**
     * 是否 Android 8.0（O）及以上
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
