/*
 * Holds one SharedPreferences file, named from the package name plus "_preference", behind a
 * lazily built singleton. init stores the application context and drops any existing instance, and
 * getInstance builds the instance on first use after that, so init must run before the first
 * getInstance. Writes go through apply, which updates memory at once and writes to disk
 * asynchronously.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储（文件名：包名 + "_preference"）。
 * 使用前须由 Application 调用 {@link #init(Context)}。
 */
public class SpUtils {
    private static SpUtils instance;
    /**
     * The application context is kept so the singleton does not hold on to an Activity.
     */
    private static Context appContext;
    private SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        // Clearing instance makes the next getInstance rebuild from the new context.
        instance = null;
    }

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            if (appContext == null) {
                throw new IllegalStateException("SpUtils.init(context) must be called first");
            }
            instance = new SpUtils(appContext);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public String getString(String key) {
        // A missing key reads as the empty string here, while the two-argument form returns
        // defValue.
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * 按值的类型保存，便于之后用对应的 getXxx 读取
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 is saved as "1.5" and
            // read back with getString; a null value is passed to putString as null.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
