/*
 * Turns on hardware acceleration for an Activity window. Calling setFlags with the same mask and
 * value sets only that bit and leaves the others alone.
 */
package com.dh.commonutilslib;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 页面窗口设置
 */
public class ActivityUtils {

    /**
     * 网页类页面：窗口开启硬件加速，WebView 滚动与动画更流畅
     */
    public static void setup(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
