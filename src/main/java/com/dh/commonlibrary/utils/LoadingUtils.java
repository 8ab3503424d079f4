/*
 * Older method names for the loading dialog. Both show variants open the plain one with no message
 * or mask, and both dismiss variants close it, all through LoadingDialogUtils.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;

/**
 * 描述：旧名字的加载框，交给 LoadingDialogUtils
 */
public class LoadingUtils {

    public static void show(Context context) {
        LoadingDialogUtils.show(context);
    }

    public static void showLoading(Context context) {
        LoadingDialogUtils.show(context);
    }

    public static void dismiss() {
        LoadingDialogUtils.dismiss();
    }

    public static void dismissLoading() {
        LoadingDialogUtils.dismiss();
    }
}
