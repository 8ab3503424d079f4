/*
 * Reports the display width in pixels from the system resources, so no Context is needed.
 */
package com.dh.commonlibrary.utils;

import android.content.res.Resources;

/**
 * 描述：屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
