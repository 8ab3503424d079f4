/*
 * Turns a byte count into a short size string, dividing by 1024 for each unit step.
 */
package com.dh.format;

import java.util.Locale;

/**
 * 描述：文件大小显示
 */
public class FormatUtils {

    /**
     * 如 512 → "512B"，1536 → "1.5KB"，3145728 → "3.0MB"
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        // The unit stops at TB, so 2^50 bytes prints 1024.0TB. Negative sizes take the byte
        // branch, e.g. -5B.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }
}
