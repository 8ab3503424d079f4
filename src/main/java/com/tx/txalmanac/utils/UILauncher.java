/*
 * Opens WebActivity from the given context, passing the target URL as the jumpUrl extra for that
 * activity to read.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.content.Intent;

import com.tx.txalmanac.activity.WebActivity;

public class UILauncher {

    public static void startWebActivity(Context context, String jumpUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("jumpUrl", jumpUrl);
        context.startActivity(intent);
    }

}
