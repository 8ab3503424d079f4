/*
 * Tries to open a fixed security-center activity by explicit component. When that activity is
 * missing, it falls back to this app's details page.
 */
package com.dh.commonlibrary.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 描述：打开自启动管理（小米“安全中心-授权管理-自启动管理”），没有该页面时打开应用详情页
 */
public class PermissionSettingUtils {

    public static void openPermissionSetting(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app has that component, and startActivity
        // would then throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            AppSettingsUtils.openAppSettings(context);
        }
    }
}
