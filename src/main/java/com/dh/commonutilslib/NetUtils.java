/*
 * Delegates the network availability check to NetworkUtils.isNetworkAvailable.
 */
package com.dh.commonutilslib;

import android.content.Context;

/**
 * 网络是否可用
 */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
