/*
 * Checks the Android version and opens the settings page that lets this app install unknown apps.
 */
package com.dh.commonutilslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class SystemUtils {

    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 打开“安装未知应用”授权页（Android 8.0+）
     */
    public static void requestInstallPermission(Context context, int requestCode) {
        // The package: URI scopes the page to this app; the action exists from Android 8.0, so
        // check isOreoOrAbove first.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and no result
            // comes back for requestCode.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
