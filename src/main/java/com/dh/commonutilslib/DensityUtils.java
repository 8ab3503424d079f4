/*
 * Converts dp and sp to pixels and reads screen size and density from the context's
 * DisplayMetrics, so results follow that context's configuration. Most dp methods only forward to
 * dp2px or dp2pxFloat.
 */
package com.dh.commonutilslib;

import android.content.Context;

/**
 * dp/sp 与 px 换算、屏幕尺寸
 */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
        // 2.625, 10 dp is 26.25 and gives 26, while 6 dp is 15.75 and gives 16.
        return (int) (dp2pxFloat(context, dp) + 0.5f);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dip2pxFloat(Context context, float dp) {
        return dp2pxFloat(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp2pxFloat(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * sp 转 px（随系统字体缩放）
     */
    public static float sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting, and the result is left unrounded.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 系统状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // The height is looked up by its framework resource name; getIdentifier returns 0 when the
        // name is absent, which gives the 0 result.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
