/*
 * Applies one visibility constant to any number of views, skipping a null array and null entries;
 * each public method is a fixed-constant shortcut to setVisibility, which ViewUtils also calls
 * from the same package.
 */
package com.dh.commonutilslib;

import android.view.View;

/**
 * 批量设置控件可见性；为 null 的控件跳过。
 * gone/hide/hideViews：GONE；invisible：INVISIBLE；show/showViews/visible：VISIBLE。
 */
public class ViewVisibilityUtils {

    static void setVisibility(int visibility, View... views) {
        // A caller can pass an explicit null array, such as gone((View[]) null), so the array is
        // checked before the loop.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void hideViews(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void show(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void showViews(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }
}
