/*
 * Reads the active network from ConnectivityManager and reports whether it is connected, or both
 * available and connected.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态（ConnectivityManager）
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // The application context is used for the service lookup; a null service or no active
        // network yields null, which both checks treat as false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 当前网络已连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable() && info.isConnected();
    }
}
