/*
 * Looks up the installed package's versionCode through PackageManager. If this package cannot be
 * found, it prints the stack trace and returns 0.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用自身的版本信息
 */
public class AppInfoUtils {

    /**
     * 当前安装版本的 versionCode，取不到时返回 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
