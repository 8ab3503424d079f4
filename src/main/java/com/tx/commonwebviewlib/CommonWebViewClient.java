/*
 * Connects WebView navigation callbacks to WebViewCommonFragment. It keeps no state of its own and
 * reads or writes the fragment's shared fields: urlLoading, backEnabled, progressBar, contentStub,
 * bottomBar, cookies and the nav icons. When a load starts it shows the progress bar if there is
 * no refreshLayout. When a load finishes it hides the bar, sets the back and forward icons from
 * the WebView history, passes the page title to the listener and, for the "main_cs" source, stores
 * the page cookies. Many branches depend on the fragment's from string.
 */
package com.tx.commonwebviewlib;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.CookieUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.ViewUtils;
import com.github.lzyzsd.jsbridge.WebViewClientCallback;

/**
 * CommonWebViewClient
 */

public class CommonWebViewClient implements WebViewClientCallback {
  final WebViewCommonFragment fragment;

  public CommonWebViewClient(WebViewCommonFragment fragment) {
    this.fragment = fragment;
  }

  // visited history updated
  @Override
  public void doUpdateVisitedHistory(WebView webView, String url, boolean curLoad) {
    // urlLoading is a one-shot flag. The first history update after it is set wipes the back
    // stack, so the new page becomes the root. The flag is then cleared, so later navigations keep
    // their history.
    if (fragment.urlLoading) {
      fragment.urlLoading = false;
      if (fragment.webView != null) {
        fragment.webView.clearHistory();
      }
    }
  }

  // url loading override
  @SuppressWarnings("deprecation")
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return fragment.shouldOverrideUrl(url, view);
  }

  // url loading override
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // Both branches make the same call with the URL string taken from the request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return fragment.shouldOverrideUrl(request.getUrl().toString(), view);
    }
    return fragment.shouldOverrideUrl(request.getUrl().toString(), view);
  }

  // page started
  @Override
  public void onPageStarted(WebView webView, String url, Bitmap favicon) {
      // In a handled fragment, back navigation is turned off while any page other than the one
      // fixed address loads. onPageFinished turns it back on only when that address finishes.
      if (fragment.shouldHandleUrl(fragment.from,fragment.webView)&&!("http://www.d1xz.net/").equals(url)) {
        fragment.backEnabled = false;
      }
    // A refreshLayout supplies its own loading indicator, so the progress bar is shown only when
    // there is none.
    if (fragment.refreshLayout == null) {
      ViewUtils.showView(fragment.progressBar);
    }
  }

  // page finished
  @Override
  public void onPageFinished(WebView view, final String url) {
      if (fragment.shouldHandleUrl(fragment.from,fragment.webView)&&("http://www.d1xz.net/").equals(url)) {
        fragment.backEnabled = true;
        // Sends the page's full html markup, wrapped in head tags, to showSource on the bridge
        // object local_obj. Images are then fitted to the page width.
        view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
            "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        fragment.fitImagesToWidth();
      }
    LoadingDialogUtils.dismiss();
    ViewUtils.hideViews(fragment.progressBar);

    if ("main_cs".equals(fragment.from)) {
      // The error stub is hidden and the bottom bar updated when the network is up, or when there
      // is no stub or it is not showing. A visible stub while offline stays in place.
      if (NetworkUtils.isNetworkAvailable(fragment.context) || fragment.contentStub == null
          || !ViewUtils.isVisible(fragment.contentStub)) {
        if (fragment.contentStub != null)
          ViewUtils.hideViews(fragment.contentStub);
        if (fragment.webView.canGoBack()) {
          ViewUtils.showView(fragment.bottomBar);
        } else {
          ViewUtils.hideViews(fragment.bottomBar);
        }
      }
    } else if ("popup_window".equals(fragment.from)) {
      if (fragment.listener != null)
        fragment.listener.setTitle("");
    }

    // After each finish, the icons follow the WebView history. For example, on the first page of a
    // fresh stack canGoBack is false, so the disabled back icon is shown.
    if (fragment.webView != null) {
      if (fragment.backIcon != null) {
        if (fragment.webView.canGoBack()) {
          fragment.backIcon.setImageResource(NavIconIds.backEnabledIconId);
        } else {
          fragment.backIcon.setImageResource(NavIconIds.backDisabledIconId);
        }
      }
      if (fragment.forwardIcon != null) {
        if (fragment.webView.canGoForward()) {
          fragment.forwardIcon.setImageResource(NavIconIds.forwardEnabledIconId);
        } else {
          fragment.forwardIcon.setImageResource(NavIconIds.forwardDisabledIconId);
        }
      }
    }

    if (fragment.listener != null) {
      String title = view.getTitle();
      // Empty titles are skipped. For popup_window, the blank title set above stays until the page
      // reports a real one.
      if (!TextUtils.isEmpty(title))
        fragment.listener.setTitle(title);
    }
    if ("main_cs".equals(fragment.from)) fragment.cookies = CookieUtils.getCookies(url);
  }

  // received error
  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    ViewUtils.hideViews(fragment.progressBar);

    // Handled fragments skip recovery. For main_cs the page reloads only when no error stub is
    // showing and there is history to go back to. Every other source reloads.
    if (fragment.shouldHandleUrl(fragment.from,fragment.webView)) return;

    if ("main_cs".equals(fragment.from)) {
      if (!ViewUtils.isVisible(fragment.contentStub)) {
        if (fragment.webView.canGoBack()) {
          fragment.reload();
        }
      }
    } else {
      fragment.reload();
    }
  }

  // received error
  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    // do nothing
  }

  // received http error
  @Override
  public void onReceivedHttpError(WebView webView, WebResourceRequest request,
      WebResourceResponse errorResponse) {
    // do nothing
  }

  // received ssl error
  @Override
  public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
      SslError sslError) {
    // do nothing
  }

    // resource loading
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // Any request whose URL contains /favicon.ico is passed to the listener as the page icon.
        // onLoadResource below does the same for non-empty URLs.
        if (uri.toString().contains("/favicon.ico")) {
            if (fragment.listener != null) {
                fragment.listener.onReceivedIconUrl(uri.toString());
            }
        }
    }

    // resource loading
    @Override
    public void onLoadResource(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && url.contains("/favicon.ico")) {
            if (fragment.listener != null) {
                fragment.listener.onReceivedIconUrl(url);
            }
        }
    }
}
