/*
 * Drives Weibo SSO login. install registers the app with the SDK. login starts authorization
 * through an SsoHandler whose result arrives through onActivityResult, and WeiboAuthListener
 * stores the token in the package-private field before calling onAuthorized. onAuthorized clears
 * the handler and reports the token string and uid to the listener.
 */
package com.dh.mysharelib.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import com.dh.mysharelib.listener.AuthListener;

public class WeiboAuth {

    Oauth2AccessToken token;
    Activity activity;
    private SsoHandler ssoHandler;


    public WeiboAuth(Activity activity) {
        this.activity = activity;
        ssoHandler = new SsoHandler(activity);
    }


    public void login(final AuthListener listener) {
        ssoHandler.authorize(new WeiboAuthListener(this, listener));
    }


    /**
     * Registers the app id with a fixed redirect address and a comma-separated list of requested
     * scopes.
     */
    public static void install(Context context, String weiboAppId) {
        WbSdk.install(context, new AuthInfo(context, weiboAppId, "https://www.redirect.example/", "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog," + "invitation_write"));
    }

    /**
     * Reads the token field, so the caller must set it first, as WeiboAuthListener does.
     */
    final void onAuthorized(AuthListener listener) {
        ssoHandler = null;
        if (listener != null) {
            listener.onAuthComplete(token.getToken(), token.getUid());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler is null once onAuthorized has run, so results are forwarded only until a
        // login succeeds.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
