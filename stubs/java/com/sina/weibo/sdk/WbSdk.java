// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk.WbSdk), which no registry serves.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
