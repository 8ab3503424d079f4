/*
 * Callback for a finished login; WxAuth passes nulls for values it could not obtain.
 */
package com.dh.mysharelib.listener;

public interface AuthListener {

    void onAuthComplete(String accessToken, String openId);
}
