/*
 * Formats an int with at least two digits; 123 stays "123".
 */
package com.dh.commonutilslib;

/**
 * 数字格式
 */
public class FormatUtils {

    /**
     * 补足两位，如 3 为 "03"
     */
    public static String padZero(int value) {
        return String.format("%02d", value);
    }
}
