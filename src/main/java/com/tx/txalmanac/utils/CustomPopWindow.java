/*
 * Wraps a PopupWindow built through PopupWindowBuilder. setView supplies the content, and create
 * measures it and configures a wrap-content, focusable window. The show methods return this for
 * chaining, and dismiss closes the window.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 包了一层的 PopupWindow：内容自适应大小，点外面或返回键关闭。
 * create() 时已量好内容，调用方可用 contentView.getMeasuredWidth() 计算位置。
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(Context context, View contentView) {
        // Measures without constraints so getMeasuredWidth/Height hold real values before showing,
        // letting callers compute offsets.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background together with outside-touchable lets a touch outside close the
        // window. Being focusable lets the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * setView must be called first, because the constructor measures the content view
         * immediately.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(context, contentView);
        }
    }
}
