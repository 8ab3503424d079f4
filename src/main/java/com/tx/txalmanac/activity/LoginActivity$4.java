package com.tx.txalmanac.activity;

import com.dh.mysharelib.listener.AuthListener;

/**
 * Weibo auth callback: logs in with the Weibo open id. The access token is not used.
 */
class LoginActivity$4 implements AuthListener {
    final LoginActivity activity;

    LoginActivity$4(LoginActivity activity) {
        this.activity = activity;
    }

    public void onAuthComplete(String access_token, String openId) {
        this.activity.loginThirdParty("weibo", "YOUR_WEIBO_APP_KEY", openId);
    }
}
