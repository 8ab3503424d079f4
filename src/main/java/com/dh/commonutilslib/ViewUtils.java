/*
 * Stateless view helpers: every visibility method forwards a fixed GONE, INVISIBLE or VISIBLE
 * constant to ViewVisibilityUtils.setVisibility, which does the null checks; the drawable methods
 * put one resource image on the left or right of a TextView; initRecyclerView turns off item
 * change animations.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.dh.commonutilslib.enums.DrawablePosition;

/**
 * 控件工具：批量设置可见性（为 null 的控件跳过）、TextView 复合图片、RecyclerView 初始化。
 * gone/hide/setGone/hideViews/goneViews：GONE；invisible/setInvisible/invisibleViews：INVISIBLE；
 * show/visible/setVisible/showView：VISIBLE。
 */
public class ViewUtils {

    public static void gone(View... views) {
        ViewVisibilityUtils.setVisibility(View.GONE, views);
    }

    public static void goneViews(View... views) {
        ViewVisibilityUtils.setVisibility(View.GONE, views);
    }

    public static void hide(View... views) {
        ViewVisibilityUtils.setVisibility(View.GONE, views);
    }

    public static void hideViews(View... views) {
        ViewVisibilityUtils.setVisibility(View.GONE, views);
    }

    public static void setGone(View... views) {
        ViewVisibilityUtils.setVisibility(View.GONE, views);
    }

    public static void invisible(View... views) {
        ViewVisibilityUtils.setVisibility(View.INVISIBLE, views);
    }

    public static void invisibleViews(View... views) {
        ViewVisibilityUtils.setVisibility(View.INVISIBLE, views);
    }

    public static void setInvisible(View... views) {
        ViewVisibilityUtils.setVisibility(View.INVISIBLE, views);
    }

    public static void show(View... views) {
        ViewVisibilityUtils.setVisibility(View.VISIBLE, views);
    }

    public static void showView(View... views) {
        ViewVisibilityUtils.setVisibility(View.VISIBLE, views);
    }

    public static void visible(View... views) {
        ViewVisibilityUtils.setVisibility(View.VISIBLE, views);
    }

    public static void setVisible(View... views) {
        ViewVisibilityUtils.setVisibility(View.VISIBLE, views);
    }

    /**
     * The view must be non-null; an INVISIBLE view makes both isGone and isVisible return false.
     */
    public static boolean isGone(View view) {
        return view.getVisibility() == View.GONE;
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 只在 position 一侧放 resId 图片，另外三侧清空
     */
    public static void setDrawable(Context context, TextView textView, int resId, DrawablePosition position) {
        // Bounds are set to the intrinsic size because setCompoundDrawables draws a drawable with
        // the bounds it already has, and a freshly loaded drawable has empty bounds.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Only LEFT and RIGHT exist, so top and bottom are always null and the unchosen side is
        // cleared; for RIGHT the call becomes (null, null, drawable, null).
        textView.setCompoundDrawables(position == DrawablePosition.LEFT ? drawable : null, null,
                position == DrawablePosition.RIGHT ? drawable : null, null);
    }

    public static void setCompoundDrawable(Context context, TextView textView, int resId, DrawablePosition position) {
        setDrawable(context, textView, resId, position);
    }

    public static void clearDrawable(Context context, TextView textView) {
        // Passing null for all four slots removes every compound drawable, including any set from
        // the layout XML.
        textView.setCompoundDrawables(null, null, null, null);
    }

    public static void clearCompoundDrawables(Context context, TextView textView) {
        clearDrawable(context, textView);
    }

    /**
     * 关闭条目变化动画，notifyItemChanged 刷新时条目不闪烁
     */
    public static void initRecyclerView(RecyclerView recyclerView) {
        // The animator may be any ItemAnimator or null; only a SimpleItemAnimator, such as the
        // default one, has setSupportsChangeAnimations, so other animators are left unchanged.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
