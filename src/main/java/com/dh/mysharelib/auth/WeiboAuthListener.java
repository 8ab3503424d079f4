/*
 * Receives the Weibo SDK's authorization callbacks for one WeiboAuth and one AuthListener. On
 * success it moves to the activity's UI thread and stores the token on the owner. Only for a valid
 * session does it persist the token through AccessTokenKeeper and call owner.onAuthorized. cancel
 * and onFailure do nothing, so the listener hears nothing in those cases.
 */
package com.dh.mysharelib.auth;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import com.dh.mysharelib.listener.AuthListener;

class WeiboAuthListener implements WbAuthListener {
    final WeiboAuth owner;
    AuthListener listener;

    public WeiboAuthListener(WeiboAuth weiboAuth, AuthListener listener) {
        owner = weiboAuth;
        this.listener = listener;
    }

    public void onSuccess(final Oauth2AccessToken token) {
        owner.activity.runOnUiThread(new Runnable() {
            public void run() {
                owner.token = token;
                // An invalid session is still stored on the owner but is neither saved nor
                // reported.
                if (owner.token.isSessionValid()) {
                    AccessTokenKeeper.writeAccessToken(owner.activity, owner.token);
                    owner.onAuthorized(listener);
                }
            }
        });
    }

    public void cancel() {
    }

    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
    }
}
