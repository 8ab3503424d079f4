/*
 * Sends a broadcast with the given action, limited to this app's package so only its own receivers
 * get it.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 描述：发给本应用的广播
 */
public class BroadcastUtils {

    /**
     * 限定本应用包名，清单里注册的接收者（如桌面小部件）在 Android 8.0 以上也能收到
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
