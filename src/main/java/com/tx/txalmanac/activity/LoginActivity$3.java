package com.tx.txalmanac.activity;

import com.dh.mysharelib.listener.AuthListener;

/**
 * QQ auth callback: logs in with the QQ open id. The access token is not used.
 */
class LoginActivity$3 implements AuthListener {
    final LoginActivity activity;

    LoginActivity$3(LoginActivity activity) {
        this.activity = activity;
    }

    public void onAuthComplete(String access_token, String openId) {
        this.activity.loginThirdParty("QQ", "YOUR_QQ_APP_ID", openId);
    }
}
