// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, customised build): the WebViewClient callback
// interface that this build's BridgeWebViewClient passes page events to (obfuscated as jsbridge.g).
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The WebViewClient events of a BridgeWebView, after the bridge has taken its part.
 */
public interface WebViewClientCallback {

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    /**
     * Called for every resource request, off the main thread (WebViewClient.shouldInterceptRequest).
     */
    void onInterceptRequest(WebView view, WebResourceRequest request);

    void onLoadResource(WebView view, String url);
}
