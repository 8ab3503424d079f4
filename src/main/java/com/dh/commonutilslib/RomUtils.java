/*
 * Detects Xiaomi devices from Build.MANUFACTURER, ignoring case, and MIUI from a system property
 * read by reflection.
 */
package com.dh.commonutilslib;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 厂商 ROM 判断
 */
public class RomUtils {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI 会设置系统属性 ro.miui.ui.version.name
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // SystemProperties is hidden from the SDK, so it is reached by reflection; an unset
            // property gives an empty string and any failure gives null, both of which isMiui
            // treats as not MIUI.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
