/*
 * Opens this app's notification settings on Android 8.0 and later; on older versions it hands off
 * to AppSettingsUtils.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 描述：打开本应用的通知设置；Android 8.0 以下没有该页面，改开应用详情页
 */
public class NotificationUtils {

    public static void openNotificationSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The notification settings page reads the target app's package from this extra.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            AppSettingsUtils.openAppSettings(context);
        }
    }
}
