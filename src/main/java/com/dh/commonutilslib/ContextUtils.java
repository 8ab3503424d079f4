/*
 * Checks whether a Context can still be used: null is rejected, and an Activity counts only while
 * it is not finishing.
 */
package com.dh.commonutilslib;

import android.app.Activity;
import android.content.Context;

/**
 * Context 状态判断
 */
public class ContextUtils {

    /**
     * context 不为空，且若是 Activity 则尚未结束
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return true;
    }
}
