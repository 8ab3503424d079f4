// Stand-in for Aliyun one-click phone-number login (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper),
// which no registry serves. The environment check always answers that one-click login is
// unavailable, so callers fall back to SMS login; no token is ever issued.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.InitResult;

public class PhoneNumberAuthHelper {

    private PhoneNumberAuthHelper() {
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper();
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult();
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void getLoginToken(int timeout) {
    }

    public void hideLoginLoading() {
    }

    public void quitAuthActivity() {
    }

    public void onDestroy() {
    }
}
