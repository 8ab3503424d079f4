/*
 * Builds a progress dialog in code, with an optional message under the spinner, and keeps the open
 * one in static fields. Each show first dismisses the previous dialog, and dismiss clears both
 * fields, so at most one dialog is tracked at a time. Everything here creates or touches views, so
 * calls belong on the main thread.
 */
package com.dh.commonlibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.commonlibrary.R;

/**
 * 描述：全局唯一的加载框。再次 show 时先关掉前一个
 */
public class LoadingDialogUtils {

    private static Dialog dialog;
    /**
     * The context the current dialog was built with. dismiss checks it to see whether its Activity
     * is finishing.
     */
    private static Context owner;

    public static void show(Context context) {
        showWithMessage(context, null, false);
    }

    public static void show(Context context, String message, boolean mask) {
        showWithMessage(context, message, mask);
    }

    /**
     * @param mask true 时加载框不能被返回键或点击外部关闭
     */
    public static void showWithMessage(Context context, String message, boolean mask) {
        // A null context or a finishing Activity gets no dialog, and any earlier dialog is left as
        // it is.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismiss();
        // The padding is 16dp in pixels: on a density-3 screen that is 48 px, and the message gets
        // half of it, 24 px, above it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setPadding(0, padding / 2, 0, 0);
            layout.addView(textView);
        }
        dialog = new Dialog(context, R.style.CommonDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(!mask);
        // Touches outside the dialog never close it, whatever mask is.
        dialog.setCanceledOnTouchOutside(false);
        owner = context;
        dialog.show();
    }

    /**
     * 关闭加载框；它所在的页面已关闭时只丢弃引用
     */
    public static void dismiss() {
        if (dialog != null) {
            // Skipping dismiss for a finishing Activity avoids touching a window that is going
            // away. The references are dropped in either case.
            if (dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing())) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }
}
