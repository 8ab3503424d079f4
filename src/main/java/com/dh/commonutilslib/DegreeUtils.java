/*
 * Formats a compass reading as a whole number of degrees followed by the degree sign, rounding
 * half up.
 */
package com.dh.commonutilslib;

/**
 * 角度文字
 */
public class DegreeUtils {

    /**
     * 角度取整后加 "°"，如 123.6 为 "124°"
     */
    public static String format(float degree) {
        return Math.round(degree) + "°";
    }
}
