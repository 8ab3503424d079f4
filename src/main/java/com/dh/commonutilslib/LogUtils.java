/*
 * Forwards messages to android.util.Log at debug, error or info level, under the caller's tag or
 * the fixed tag "LogUtils".
 */
package com.dh.commonutilslib;

import android.util.Log;

/**
 * 日志工具，统一走 android.util.Log
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so a null message is still
        // written.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
