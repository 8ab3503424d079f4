/*
 * Small helpers for the app's version name, for formatting and parsing dates, and for two-digit
 * numbers. Each uses Locale.US so digits stay ASCII.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：版本名与日期格式
 */
public class Utils {

    /**
     * 应用的版本名，取不到时为 ""
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 补足两位，如 3 → "03"
     */
    public static String formatInt2Bits(int value) {
        // It only pads and never truncates: 123 stays "123" and -5 stays "-5".
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * Date → "yyyy-MM-dd"
     */
    public static String formatTime2String(Date date) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm" → 毫秒，格式不对时为 0
     */
    public static long formatStringToLongWithHour(String time) {
        try {
            // The text is parsed in the device's default time zone, so the same string gives
            // different milliseconds on devices in different zones.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
