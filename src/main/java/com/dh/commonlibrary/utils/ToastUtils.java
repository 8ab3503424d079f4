/*
 * Shows a short toast using BaseApplication's context; call it on the main thread.
 */
package com.dh.commonlibrary.utils;

import android.widget.Toast;

import com.dh.commonlibrary.BaseApplication;

/**
 * 描述：用应用的 Context 弹出短 Toast
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
