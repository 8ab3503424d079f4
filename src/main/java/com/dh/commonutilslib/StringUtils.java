/*
 * Tests whether a string consists only of characters from U+4E00 to U+9FA5; null and empty strings
 * give false.
 */
package com.dh.commonutilslib;

import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /**
     * 是否全部由汉字组成
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }
}
