/*
 * Reads the CHANNEL entry from the application's manifest meta-data. It falls back to the caller's
 * default when the entry is absent or the package lookup fails.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 描述：渠道号，读 AndroidManifest 里 application 的 meta-data "CHANNEL"
 */
public class ChannelUtils {

    /**
     * 没有配置渠道时返回 defaultChannel
     */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // Android stores numeric meta-data as numbers, so a value like 1001 comes back as
                // an Integer. String.valueOf turns it into "1001".
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
