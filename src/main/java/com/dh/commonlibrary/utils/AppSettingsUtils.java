/*
 * Opens the system details page for this app by sending the application-details settings action
 * with a package: URI built from the app's own package name.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 描述：打开系统里本应用的详情设置页（可在其中授权）
 */
public class AppSettingsUtils {

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Required when the context is not an Activity, such as the application context;
        // startActivity throws without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
