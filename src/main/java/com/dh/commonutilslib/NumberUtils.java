/*
 * Rounds a float half-up to a given scale via a BigDecimal built from Float.toString, so 1.005f
 * with scale 2 gives 1.01.
 */
package com.dh.commonutilslib;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static Float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }
}
