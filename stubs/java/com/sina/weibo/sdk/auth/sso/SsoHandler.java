// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk.auth.sso.SsoHandler). Weibo is never
// installed here: authorize reports through its listener that the user cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.cancel();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
