/*
 * Keeps an older pair of method names for showing and closing the loading dialog, each passing
 * straight to LoadingDialogUtils.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;

/**
 * 描述：旧名字的加载框，交给 LoadingDialogUtils
 */
public class LoadingUtil {

    public static void showDefaultProgressBar(Context context) {
        LoadingDialogUtils.show(context);
    }

    public static void closeProgressBar() {
        LoadingDialogUtils.dismiss();
    }
}
