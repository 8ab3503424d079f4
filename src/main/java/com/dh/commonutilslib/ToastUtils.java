/*
 * Shows short Toasts from any thread by routing every overload into show(Context, CharSequence),
 * which displays at once on the main thread or posts the display to the main looper otherwise; the
 * resource overloads resolve the string on the caller's thread first.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短时 Toast；在非主线程调用时转到主线程显示
 */
public class ToastUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void show(Context context, final CharSequence text) {
        // Only the application context is captured, so a Runnable still waiting in the queue does
        // not keep the passed context reachable.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showRes(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
