/*
 * Routes WebView client events to its WebViewHelper host. URL loads of both signatures go to
 * host.handleUrl. A finished page hides the loading dialog and, on popup pages, notifies the
 * host's page listener. The older error callback reports its last string argument to that
 * listener.
 */
package com.tx.txalmanac.utils;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.github.lzyzsd.jsbridge.WebViewClientCallback;

public class WebViewClientAdapter implements WebViewClientCallback {

    final WebViewHelper host;

    public WebViewClientAdapter(WebViewHelper host) {
        this.host = host;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean b) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The host's answer is returned as is: true means the host took the URL and the WebView
        // does not load it.
        return host.handleUrl(url, webView);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The loading dialog is dismissed for every finished page. The listener is called only for
        // the popup_window page type.
        LoadingDialogUtils.dismiss();
        if ("popup_window".equals(host.pageType) && host.pageListener != null) {
            host.pageListener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        if (host.pageListener != null) {
            host.pageListener.onLoadError(s1);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

    }

    @Override
    public void onLoadResource(WebView webView, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Both API branches read the request URL and send it to the same handler as the string
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = webResourceRequest.getUrl().toString();
            return host.handleUrl(url, webView);
        } else {
            String url = webResourceRequest.getUrl().toString();
            return host.handleUrl(url, webView);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

    }

    @Override
    public void onInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        webResourceRequest.getUrl();
    }
}
