/*
 * Saves the uid and token of an OAuth2 access token into a private SharedPreferences file. apply()
 * updates the in-memory preferences at once and writes to disk in the background.
 */
package com.dh.mysharelib.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 把微博授权得到的 uid 和令牌存入 SharedPreferences
 */
public class AccessTokenKeeper {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.apply();
    }
}
