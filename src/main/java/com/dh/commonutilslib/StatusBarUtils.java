/*
 * Makes the status bar transparent with content drawn beneath it, sizes a caller-supplied
 * placeholder view to the status bar height and color, and switches status bar icons to dark on
 * MIUI or Flyme through vendor fields reached by reflection. Each setDarkMode overload returns
 * false when its vendor class, field or method is absent, so a caller can try one and then the
 * other.
 */
package com.dh.commonutilslib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏：透明状态栏 + 占位 View，以及 MIUI / Flyme 的深色字体
 */
public class StatusBarUtils {

    /**
     * MIUI 的状态栏深色字体，非 MIUI 返回 false
     */
    public static boolean setDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // For a static field getInt ignores its argument; the value read is the MIUI flag bit.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) sets the flag bit when dark and clears it otherwise.
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            // MIUI 9 起改用系统的浅色状态栏标志
            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                // Only the light-status-bar bit is toggled; other visibility flags already on the
                // decor view are kept.
                decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme 的状态栏深色字体，非 Flyme 返回 false
     */
    public static boolean setDarkMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The static flag bit is read with null, then set or cleared in this window's
            // meizuFlags, and setAttributes applies the changed params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            value = dark ? value | bit : value & ~bit;
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 状态栏透明、内容延伸到状态栏下，由 statusBarView 占位并显示 color
     */
    public static void setStatusBar(Activity activity, boolean dark, int color, View statusBarView) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws content under the status bar; this call
            // replaces the decor view's previous visibility flags.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (dark && Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 only a translucent status bar is set, so dark has no effect there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            // The view must already have layout params, as from an inflated layout; its height
            // becomes the status bar height so it fills the space content now draws under.
            params.height = getStatusBarHeight(activity);
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(color);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing status_bar_height resource gives 0, collapsing the placeholder.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
