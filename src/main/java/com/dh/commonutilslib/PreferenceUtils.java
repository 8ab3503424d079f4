/*
 * Lazily creates one shared instance whose getBoolean reads from SpUtils, so SpUtils.init must
 * have run first.
 */
package com.dh.commonutilslib;

/**
 * 读取 SpUtils 同一份偏好存储的单例
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;

    public static synchronized PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils();
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return SpUtils.getInstance().getBoolean(key);
    }
}
