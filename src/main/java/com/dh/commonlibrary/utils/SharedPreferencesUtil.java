/*
 * Wraps one SharedPreferences file that init opens, and getString and putString read and write it.
 * Calling either before init throws NullPointerException. putString uses apply, which writes to
 * disk asynchronously.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：本库自己的 SharedPreferences，由 BaseApplication 启动时 init
 */
public class SharedPreferencesUtil {

    private static SharedPreferences sp;

    public static void init(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
