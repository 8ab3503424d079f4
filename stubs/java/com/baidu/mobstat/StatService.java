// Stand-in for Baidu mobile statistics (com.baidu.mobstat.StatService), which no registry serves.
// Records nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * Each method here is empty, whereas the Baidu SDK records and reports these calls.
 */
public class StatService {

    public static void autoTrace(Context context, boolean isTrackWebview, boolean isTrackFragment) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient webChromeClient) {
    }
}
