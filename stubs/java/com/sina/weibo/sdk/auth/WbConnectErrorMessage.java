// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk.auth.WbConnectErrorMessage): a sign-in error.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
