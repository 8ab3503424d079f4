/*
 * Reads, writes and clears WebView cookies through the process-wide CookieManager, then writes
 * them to persistent storage. Before API 21 the CookieSyncManager has to exist before it is used,
 * so setCookies creates it first and flush syncs through it. From API 21 flush calls
 * CookieManager.flush instead. getCookie narrows the string from getCookies down to the session
 * entry.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * WebView 的 Cookie
 */
public class CookieUtils {

    /**
     * 把 "a=1; b=2" 形式的 cookies 逐条写给 url
     */
    public static void setCookies(Context context, String url, String cookies) {
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setCookie takes one name=value pair per call, so the header-style string is split on ';'
        // and each non-blank piece is trimmed and set on its own; "a=1; ;b=2" sets a and b.
        for (String cookie : cookies.split(";")) {
            if (!TextUtils.isEmpty(cookie.trim())) {
                cookieManager.setCookie(url, cookie.trim());
            }
        }
        flush();
    }

    /**
     * url 的全部 cookie，如 "a=1; b=2"；没有时为 null
     */
    public static String getCookies(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * url 的会话 cookie（"JSESSIONID=..."）；没有时为 null
     */
    public static String getCookie(String url) {
        String cookies = getCookies(url);
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            // Entries in the joined string follow "; ", hence the trim before the prefix test. The
            // first match is returned.
            if (cookie.trim().startsWith("JSESSIONID=")) {
                return cookie.trim();
            }
        }
        return null;
    }

    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            // Passing null means no callback is wanted for the asynchronous removal.
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        flush();
    }

    private static void flush() {
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }
}
