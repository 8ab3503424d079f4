package com.tx.txalmanac.activity;

import com.dh.mysharelib.listener.AuthListener;

/**
 * WeChat token callback, reached after onResume hands over the stored code. Only the open id is
 * used.
 */
class LoginActivity$5 implements AuthListener {
    final LoginActivity activity;

    LoginActivity$5(LoginActivity activity) {
        this.activity = activity;
    }

    public void onAuthComplete(String access_token, String openId) {
        this.activity.loginThirdParty("weixin", "YOUR_WX_APP_ID", openId);
    }
}
